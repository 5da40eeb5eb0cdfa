package app.tasks

import android.util.Log
import coroutines.ScopeHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import prefs.EditBlock
import prefs.FetchRequest
import shared.LongHolder

class FinalizeJob(
    private val caseIndex: Int,
    private val delayMs: Long,
    private val payload: Any,
    private val target: Any,
) {
    /**
     * caseIndex decides how payload and target are cast, and a mismatch throws ClassCastException.
     * Cases 0 and 1 return Unit.
     */
    suspend fun run(): Any? {
        return when (caseIndex) {
            0 -> {
                val value = payload as String
                val request = FetchRequest(name = value)
                val services = AppServices.of((target as ServiceHost).context)
                services.execute(block = EditBlock(FinalizeBlock(request, delayMs, null), null, 1))
                Unit
            }
            1 -> {
                // The payload is the coroutine scope this job runs in.
                val value = payload.toString()
                Log.d("CXCP", "Finalizing $value in $delayMs ms")
                // delay is cancellable, so cancelling here skips set(0L).
                delay(timeMillis = delayMs)
                (target as LongHolder).set(0L)
                Unit
            }
            else -> {
                val scopeHolder = payload as ScopeHolder
                val block = target as suspend () -> Any?
                val deferred = scopeHolder.scope.async(scopeHolder.context) { block() }
                // On timeout this throws, but deferred keeps running in the holder's scope.
                withTimeout(timeMillis = delayMs) { deferred.await() }
            }
        }
    }
}
