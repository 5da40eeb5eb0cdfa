package prefs

import kotlin.coroutines.Continuation

/** One edit of the store: a copy of the snapshot with block applied. Mode 1 is the only one in use. */
class EditBlock(
    private val block: (MutableMap<String, Any>) -> Unit,
    private val completion: Continuation<*>?,
    val mode: Int,
) : (Map<String, Any>) -> Map<String, Any> {
    override fun invoke(snapshot: Map<String, Any>): Map<String, Any> =
        snapshot.toMutableMap().also(block)
}
