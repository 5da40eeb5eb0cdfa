/*
 * Exercises the job classes against one ServiceHost built on the Robolectric application.
 * StoreJob, FinalizeJob (case 0, with a Long) and SyncJob write values. FetchJob reads a name back
 * into a Ref, and its first argument selects which kinds of value it returns. FinalizeJob case 1
 * waits and then sets a LongHolder. Case 2 runs a suspend block under a time limit.
 */
package app

import app.tasks.*
import coroutines.ScopeHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.LongHolder

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    private val host = ServiceHost(RuntimeEnvironment.getApplication())

    /**
     * A fresh Ref per call makes a fetch that writes nothing come back as null.
     */
    private fun fetch(caseIndex: Int, name: String) =
        Ref.ObjectRef<Any?>().also { runBlocking { FetchJob(caseIndex, name, host, it).run() } }.element

    @Test fun storesString() {
        runBlocking { StoreJob(0, host, "city", "Lisbon").run() }
        assertEquals("Lisbon", fetch(1, "city"))
    }

    @Test fun storesLong() {
        runBlocking { FinalizeJob(0, 7L, "count", host).run() }
        assertEquals(7L, fetch(2, "count"))
    }

    @Test fun storesDouble() {
        runBlocking { SyncJob("amount", host, 2.5).run() }
        assertEquals(2.5, fetch(3, "amount"))
    }

    @Test fun fetchesByKind() {
        runBlocking {
            StoreJob(0, host, "city", "Lisbon").run()
            FinalizeJob(0, 7L, "count", host).run()
        }
        // Case 0 returns both the string and the long. Case 1 gives only strings, case 2 only
        // longs and case 3 only doubles. A kind mismatch gives null, as does an absent name.
        assertEquals(listOf("Lisbon", 7L, null, null, null), listOf(fetch(0, "city"), fetch(0, "count"), fetch(1, "count"), fetch(2, "city"), fetch(3, "count")))
        assertEquals(listOf(null, null), listOf(fetch(0, "absent"), fetch(1, "absent")))
    }

    @Test fun finalizesAfterDelay() {
        val done = LongHolder()
        // After the 10 ms wait, the holder reads 0.
        runBlocking { FinalizeJob(1, 10, this, done).run() }
        assertEquals(0L, done.value)
        val cancelled = LongHolder()
        // yield lets the launched job start and suspend in its 10 s wait. The cancel then lands
        // before the holder is set, so it stays null.
        runBlocking { launch { FinalizeJob(1, 10_000, this, cancelled).run() }.apply { yield(); cancel() }.join() }
        assertNull(cancelled.value)
    }

    @Test fun runsBlockWithTimeLimit() {
        val scope = ScopeHolder(CoroutineScope(Job()), Dispatchers.Default)
        assertEquals(42, runBlocking { FinalizeJob(2, 5000, scope, suspend { 42 }).run() })
        val finished = CompletableDeferred<Unit>()
        assertThrows(TimeoutCancellationException::class.java) {
            // The 10 ms limit expires during the block's 200 ms delay, so runBlocking rethrows the
            // timeout.
            runBlocking { FinalizeJob(2, 10, scope, suspend { delay(200); finished.complete(Unit) }).run() }
        }
        // finished completes only if the block keeps running after its caller timed out. If it
        // were cancelled, this 5 s wait would fail.
        runBlocking { withTimeout(5000) { finished.await() } }
    }
}
