package x

/** Holds the Long last given to n. */
class o2_2 {
    var value: Long? = null

    fun n(value: Long) {
        this.value = value
    }
}
