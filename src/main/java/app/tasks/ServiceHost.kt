/*
 * store writes a String under a key in the context's shared store, through an EditBlock in mode 1.
 */
package app.tasks

import android.content.Context
import prefs.EditBlock

class ServiceHost(val context: Context) {
    companion object {
        suspend fun store(host: ServiceHost, key: String, value: String) =
            AppServices.of(host.context).execute(EditBlock({ it[key] = value }, null, 1))
    }
}
