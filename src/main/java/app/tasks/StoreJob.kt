/*
 * Writes one key and value for a host through ServiceHost.store when run.
 */
package app.tasks

class StoreJob(
    private val caseIndex: Int,
    private val host: ServiceHost,
    private val key: String,
    private val value: String,
) {
    suspend fun run() {
        ServiceHost.store(host = host, key = key, value = value)
    }
}
