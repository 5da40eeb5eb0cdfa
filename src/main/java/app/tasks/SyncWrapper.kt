/*
 * A block for EditBlock that writes a fixed Double under the request's name, replacing whatever
 * value was there before.
 */
package app.tasks

import kotlin.coroutines.Continuation
import prefs.FetchRequest

/** Puts amount under the request's name. */
class SyncWrapper(
    private val request: FetchRequest,
    private val amount: Double,
    private val completion: Continuation<*>?,
) : (MutableMap<String, Any>) -> Unit {
    override fun invoke(map: MutableMap<String, Any>) {
        map[request.name] = amount
    }
}
