/*
 * Keeps one PrefsStore per application context and runs edits on it. of() looks up by
 * applicationContext under a lock, so every context of one app shares one store. The weak keys let
 * an entry go once its context is unreachable.
 */
package app.tasks

import android.content.Context
import java.util.WeakHashMap
import prefs.EditBlock
import prefs.PrefsStore

/** The app's preference store, one per application context. */
class AppServices private constructor() {
    val delegate = PrefsStore()

    suspend fun execute(block: EditBlock) = delegate.update(block)

    companion object {
        private val instances = WeakHashMap<Context, AppServices>()

        fun of(context: Context): AppServices = synchronized(instances) {
            instances.getOrPut(context.applicationContext) { AppServices() }
        }
    }
}
