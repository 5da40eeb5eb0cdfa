/*
 * Reads one value for a named request from the app services' delegate data and stores it in the
 * caller's shared reference.
 */
package app.tasks

import flows.FetchWithHost
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref
import prefs.FetchRequest

class FetchJob(
    private val caseIndex: Int,
    private val name: String,
    private val host: ServiceHost,
    private val outputRef: Ref.ObjectRef<Any?>,
) {
    suspend fun run() {
        val request = FetchRequest(name = name)
        val context = host.context
        val services = AppServices.of(context)
        val data = services.delegate.data
        // Each variant stores the first value of a differently mapped flow.
        outputRef.element = when (caseIndex) {
            // Index 0 uses variant 0, 2 uses 1, any other index uses 2; only index 1 passes the
            // host.
            0 -> FetchBlock(data, request, 0).first()
            1 -> FetchWithHost(data, request, host).first()
            2 -> FetchBlock(data, request, 1).first()
            else -> FetchBlock(data, request, 2).first()
        }
    }
}
