package coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/** A coroutine Job that Java code can cancel. */
class CancellableTask(val job: Job) {
    fun cancel(cause: CancellationException?) = job.cancel(cause)
}
