/*
 * Builds a sync edit for a named request and amount, then hands it to the host context's app
 * services to execute.
 */
package app.tasks

import prefs.EditBlock
import prefs.FetchRequest

class SyncJob(
    private val name: String,
    private val host: ServiceHost,
    private val amount: Double,
) {
    suspend fun run() {
        val context = host.context
        val services = AppServices.of(context)
        val request = FetchRequest(name = name)
        val block = SyncWrapper(request, amount, null)
        services.execute(block = EditBlock(block, null, 1))
    }
}
