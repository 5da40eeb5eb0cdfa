package prefs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** A key-value store held in memory; data always holds the current snapshot. */
class PrefsStore {
    private val state = MutableStateFlow<Map<String, Any>>(emptyMap())
    val data: StateFlow<Map<String, Any>> = state

    fun update(edit: EditBlock) = state.update(edit)
}
