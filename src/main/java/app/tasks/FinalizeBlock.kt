/*
 * A block for EditBlock that writes a fixed Long under the request's name, replacing any earlier
 * value there.
 */
package app.tasks

import kotlin.coroutines.Continuation
import prefs.FetchRequest

/** Puts value under the request's name. */
class FinalizeBlock(
    private val request: FetchRequest,
    private val value: Long,
    private val completion: Continuation<*>?,
) : (MutableMap<String, Any>) -> Unit {
    override fun invoke(map: MutableMap<String, Any>) {
        map[request.name] = value
    }
}
