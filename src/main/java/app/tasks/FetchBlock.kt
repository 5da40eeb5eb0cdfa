package app.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import prefs.FetchRequest

/** The value under the request's name in each snapshot: mode 0 as stored, 1 a Long, 2 a Double. */
class FetchBlock(
    data: Flow<Map<String, Any>>,
    request: FetchRequest,
    mode: Int,
) : Flow<Any?> by data.map({ snapshot ->
    val value = snapshot[request.name]
    when (mode) {
        0 -> value
        1 -> value as? Long
        2 -> value as? Double
        else -> null
    }
})
