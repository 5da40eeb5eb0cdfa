package shared

/** Holds the Long last given to set. */
class LongHolder {
    var value: Long? = null

    fun set(value: Long) {
        this.value = value
    }
}
