/*
 * Drives DispatchRunnable through its integer action codes under Robolectric, checking what each
 * action does to its receiver and argument. The run helper builds a runnable and runs it at once
 * on the calling thread. Shared fixtures back the stop and relay tests: a stuck detector, a
 * presence source, a processor, a handler thread and a player. JUnit makes a fresh instance per
 * test, so these fields start new each time. DeferrableSurface's static counters are the
 * exception, so those tests compare against values read first.
 */
package app

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.lifecycle.LifecycleObserver
import app.runner.DispatchRunnable
import app.runner.OnceProvider
import app.runner.ProviderCollection
import audio.AudioManagerHolder
import camera.*
import closeable.CloseHandle
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import core.*
import coroutines.CancellableTask
import executor.ThreadSettings
import font.FontCallback
import future.Completer
import inject.Provider
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.Job
import lazy.LazyValue
import media.OutputInfo
import media.Parameters
import media.Timeline
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import player.*
import presence.PipePresenceSource
import render.ListenerRelay
import render.RenderDispatcher
import session.SessionProcessor
import shared.Holder
import source.PeriodId
import source.StreamTarget
import stream.StreamChunk
import support.BoundAction
import support.SessionStuckDetector
import task.TaskHolder
import util.*

fun run(type: Int, receiver: Any?, argument: Any?) = DispatchRunnable(type, receiver, argument).run()

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Test fun providesOnce() {
        val worker = OnceProvider().apply { pending = Any() }
        val provider = Provider { 1 }
        // Action 0 stores the provider and clears pending.
        run(0, worker, provider)
        assertSame(provider, worker.value)
        assertNull(worker.pending)
        // A second provide throws, and the first provider stays in place.
        assertThrows(IllegalStateException::class.java) { run(0, worker, Provider { 2 }) }
        assertSame(provider, worker.value)
    }

    @Test fun collectsProviders() {
        val collection = ProviderCollection()
        val provider = Provider { "v" }
        run(1, collection, provider)
        assertEquals(setOf(provider), collection.pendingProviders)
        // While values is null, action 1 only queues the provider. Once a set exists, it calls get
        // and adds the result "v".
        collection.values = HashSet()
        run(1, collection, provider)
        assertEquals(setOf("v"), collection.values)
    }

    @Test fun handsOn() {
        val got = mutableListOf<Any?>()
        val chunk = StreamChunk()
        val topic = object : TopicSubscriber {}
        val paused = object : PausedSubscriber {}
        val request = SurfaceRequest()
        val dispatcher = SubscriberDispatcher { got += it }
        // Each action hands its argument to its receiver, or for 6 and 9 the receiver to its
        // argument. The list order shows that each runs synchronously.
        run(2, ValueSink { got += it }, "x")
        run(3, StreamTarget { got += it }, chunk)
        run(6, topic, dispatcher)
        run(9, paused, dispatcher)
        // Action 8 releases the receiver and then any non-null argument. The null case adds "a"
        // once, and the next call adds "a" then "b".
        run(8, Releasable { got += "a" }, null)
        run(8, Releasable { got += "a" }, Releasable { got += "b" })
        run(10, SurfaceRequestHandler { got += it }, request)
        run(13, FontCallback { got += it }, Typeface.DEFAULT)
        assertEquals(listOf("x", chunk, topic, paused, "a", "a", "b", request, Typeface.DEFAULT), got)
    }

    @Test fun appliesThreadSettings() {
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().build()
        var seen = listOf<Any>()
        val look = Runnable {
            seen = listOf(Process.getThreadPriority(Process.myTid()), StrictMode.getThreadPolicy().toString())
        }
        // Action 4 sets background priority and the disk-read policy on the current thread before
        // running look.
        run(4, ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), look)
        assertEquals(listOf(Process.THREAD_PRIORITY_BACKGROUND, policy.toString()), seen)
        run(4, ThreadSettings(Process.THREAD_PRIORITY_DEFAULT, null), look)
        // A null policy leaves the earlier disk-read policy in place, while the priority is still
        // reset to default.
        assertEquals(listOf(Process.THREAD_PRIORITY_DEFAULT, policy.toString()), seen)
    }

    @Test fun runsTaskIntoFuture() {
        val holder = TaskHolder()
        // Action 5 calls the Callable and sets its result, 42, on the holder's future.
        run(5, Callable { 42 }, holder)
        assertEquals(42, holder.future.get())
        val failing = TaskHolder()
        val error = IOException()
        run(5, Callable { throw error }, failing)
        // The exception is stored in the future instead of escaping run, so get wraps that same
        // instance in ExecutionException.
        assertSame(error, assertThrows(ExecutionException::class.java) { failing.future.get() }.cause)
    }

    // Counts how often the processor's close handle runs.
    private var closes = 0
    // Detector state that action 7 must reset: a current object, count 3 and one pending item.
    private val detector = SessionStuckDetector().apply { current = Any(); count = 3; pending += Any() }
    private val job = Job()
    // Collection is on with a live job, so stopping must cancel the job and clear collectJob.
    private val presence = PipePresenceSource().apply { collecting.set(true); collectJob = CancellableTask(job) }
    private val processor = SessionProcessor().apply { config.handleRef.set(CloseHandle { closes++ }) }
    // Created and started on first use, so tests that never touch it start no thread.
    private val thread by lazy { HandlerThread("capture").apply { start() } }
    private val pool = Executors.newSingleThreadExecutor()

    // Each call builds a new monitor and pipeline over the shared detector, presence source,
    // thread and pool; only the LazyValue differs.
    private fun pipeline(made: LazyValue<SessionProcessor>) =
        CapturePipeline(SessionMonitor(detector, presence, made), thread, CloseableExecutor(pool))

    @Test fun stopsPipeline() {
        val done = Completer()
        // Reading value first makes the processor, so action 7 finds it made and closes it.
        run(7, pipeline(LazyValue { processor }.apply { value }), done)
        assertEquals(listOf(false, null, 0, true), listOf(detector.enabled, detector.current, detector.count, detector.pending.isEmpty()))
        assertTrue(job.isCancelled)
        assertNull(presence.collectJob)
        assertEquals(1, closes)
        assertTrue(pool.isShutdown)
        // The handler thread is expected to quit; join waits up to five seconds before isAlive is
        // checked.
        thread.join(5000)
        assertFalse(thread.isAlive)
        assertTrue(done.isDone)
    }

    @Test fun stopsPipelineOnce() {
        val stopped = pipeline(LazyValue { processor }.apply { value })
        run(7, stopped, Completer())
        // Changed after the first stop, so that a second reset would show.
        detector.current = "kept"
        val again = Completer()
        run(7, stopped, again)
        // Closes stays 1 and current stays "kept", so the repeat stop does no teardown, yet its
        // completer still completes.
        assertEquals(listOf(1, "kept", true), listOf(closes, detector.current, again.isDone))
        // A processor not made yet is not made to be closed.
        val unmade = LazyValue { processor }
        run(7, pipeline(unmade), Completer())
        assertFalse(unmade.isInitialized())
        // A second monitor on the same processor closes it again and fails.
        val failed = Completer()
        assertThrows(IllegalStateException::class.java) { run(7, pipeline(LazyValue { processor }.apply { value }), failed) }
        // Closes is still 1, so the throw comes before the handle runs, and failed is left
        // incomplete.
        assertEquals(listOf(1, false), listOf(closes, failed.isDone))
    }

    @Test fun fetchesAudioManager() {
        val latch = Condition()
        // A thread blocked on the gate, which action 11 must open.
        val waiter = thread { latch.block() }
        run(11, app, latch)
        waiter.join(5000)
        assertFalse(waiter.isAlive)
        // The stored manager is the very instance the application context returns for
        // AUDIO_SERVICE.
        assertSame(app.getSystemService(Context.AUDIO_SERVICE), AudioManagerHolder.audioManager)
    }

    @Test fun finishesJob() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // True because the work is posted to the main looper rather than done inside onStartJob.
        assertTrue(service.onStartJob(Example.newJobParameters()))
        // The test idles the main looper by hand, running the posted action 12, which finishes the
        // job without asking for a reschedule.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    @Test fun updatesState() {
        var posted = 0
        // Counts every send through this handler, including rejected ones, since Handler.post goes
        // through sendMessageAtTime.
        val handler = object : Handler(thread.looper) {
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
                posted++
                return super.sendMessageAtTime(msg, uptimeMillis)
            }
        }
        val got = LinkedBlockingQueue<Pair<Any?, Thread>>()
        val holder = StateHolder(1, HandlerWrapper(handler), ValueSink { got += it to Thread.currentThread() })
        // Action 14 stores 1 + 1 = 2 and posts the listener call to the capture thread.
        run(14, holder, StateFunction { it as Int + 1 })
        assertEquals(2, holder.state)
        // Waits up to five seconds, because delivery happens on the capture thread.
        assertEquals(2 to thread, got.poll(5, SECONDS))
        // With the handler's thread dead, the state still changes but nothing is posted.
        thread.quitSafely()
        thread.join(5000)
        run(14, holder, StateFunction { it as Int + 1 })
        // The state becomes 3, but posted is still 1, so action 14 did not even try to post to the
        // dead thread.
        assertEquals(listOf(3, 1), listOf(holder.state, posted))
    }

    @Test fun releasesWakeLock() {
        val powerManager = app.getSystemService(PowerManager::class.java)!!
        val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test").apply { acquire() }
        val manager = WakeLockManager().apply { holder.held = lock }
        // A false flag leaves the lock held, whether given to the manager (17) or to its holder
        // (18).
        run(17, manager, AtomicBoolean(false))
        run(18, manager.holder, AtomicBoolean(false))
        assertTrue(lock.isHeld)
        // With true the lock is expected to be released, possibly later, so isHeld is polled every
        // 10 ms for up to five seconds.
        run(17, manager, AtomicBoolean(true))
        val deadline = System.currentTimeMillis() + 5000
        while (lock.isHeld && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(lock.isHeld)
    }

    @Test fun sendsOutputInfoToSink() {
        val got = mutableListOf<Any>()
        val info = OutputInfo()
        // Action 19 takes the RenderDispatcher from the holder and sends the info to its sink
        // unchanged.
        run(19, Holder().apply { held = RenderDispatcher { got += it } }, info)
        assertEquals(listOf(info), got)
    }

    // Every listener event as its flag and payload, in the order sent.
    private val events = mutableListOf<Pair<Int, Any>>()
    private val sourced = mutableListOf<Any>()
    // The timeline is empty and the position 0. The player and its AnalyticsCollector share these
    // listeners, so both send to events.
    private val player = PlayerImpl(PlaybackInfo(Timeline(), PeriodId("p", false), 0, 0), { flag, e -> events += flag to e }, { sourced += it })
    private val relay = ListenerRelay(ComponentListener(player))

    @Test fun relaysDecoderReport() {
        val report = DecoderReport()
        // Action 20 hands the report to the player's eventSource.
        run(20, relay, report)
        assertEquals(listOf(report), sourced)
    }

    @Test fun relaysOutputInfo() {
        val info = OutputInfo()
        // Action 21 stores the info on the player and sends one event, flag 25, wrapping it.
        run(21, relay, info)
        assertSame(info, player.outputInfo)
        assertEquals(25, events.single().first)
        assertSame(info, (events.single().second as OutputInfoEvent).outputInfo)
    }

    @Test fun relaysParameters() {
        val parameters = Parameters()
        // The three-argument constructor stores the parameters and sends flag 1017, which also
        // stamps an EventTime under 1017.
        DispatchRunnable(relay, parameters, Selector()).run()
        assertSame(parameters, player.parameters)
        assertEquals(1017, events.single().first)
        assertNotNull(player.analyticsCollector.eventTimes[1017])
    }

    @Test fun relaysDecoderCounters() {
        val counters = DecoderCounters()
        val period = PeriodId("p", false)
        player.parameters = Parameters()
        // Sets the queue's current period so that the stamp for 1020 can be matched against it.
        player.analyticsCollector.queue.currentPeriod = period
        run(23, relay, counters)
        val (flag, event) = events.single()
        assertEquals(1020, flag)
        assertSame(counters, (event as BoundAction).counters)
        assertSame(period, player.analyticsCollector.eventTimes[1020]!!.periodId)
        // Action 23 also clears the parameters that were set before the run.
        assertNull(player.parameters)
    }

    @Test fun removesSurfaceConfigs() {
        val repository = SurfaceRepository()
        val kept = SurfaceConfig("b")
        // The two "a" configs are separate keys because SurfaceConfig has no equals of its own.
        repository.registry.entries.putAll(mapOf(SurfaceConfig("a") to 1, SurfaceConfig("a") to 2, kept to 3))
        // Both "a" entries go, though the set holds a third instance, so action 24 matches by key
        // rather than by map lookup.
        run(24, repository, setOf(SurfaceConfig("a")))
        assertEquals(setOf(kept), repository.registry.entries.keys)
        var error: Throwable? = null
        // Off the main thread, action 24 throws before removing anything.
        thread { error = runCatching { run(24, repository, setOf(kept)) }.exceptionOrNull() }.join()
        assertTrue(error is IllegalStateException)
        assertEquals(setOf(kept), repository.registry.entries.keys)
    }

    @Test fun changesLifecycleObservers() {
        val observed = HostLifecycle()
        val host = object : LifecycleHost { override val lifecycle = observed }
        val listener = object : LifecycleListener {}
        // Action 25 adds the argument to the user's owner's lifecycle, and action 26 removes it
        // from the host's.
        run(25, LifecycleUser { host }, listener)
        assertEquals(setOf<LifecycleObserver>(listener), observed.observers)
        run(26, host, listener)
        assertTrue(observed.observers.isEmpty())
    }

    @Test fun completesWhenLastMemberLeaves() {
        val done = Completer()
        val first = LifecycleUser { null }
        val last = LifecycleUser { null }
        val group = ListenerGroup().apply { completer = done; pending = Any(); members += listOf(first, last) }
        // Removing one member while another is left does not complete the group.
        run(27, group, first)
        assertFalse(done.isDone)
        // Removing the last member completes done and clears both completer and pending.
        run(27, group, last)
        assertTrue(done.isDone)
        assertNull(group.completer)
        assertNull(group.pending)
    }

    @Test fun watchesSurfaceTermination() {
        val surface = DeferrableSurface()
        val active = DeferrableSurface.activeCount.get()
        surface.terminationFuture.set(null)
        // With termination already succeeded, action 28 lowers activeCount by one and logs a line
        // starting "Surface terminated".
        run(28, surface, "trace")
        assertEquals(active - 1, DeferrableSurface.activeCount.get())
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").single().msg.startsWith("Surface terminated"))
    }

    @Test fun reportsFailedSurfaceTermination() {
        val surface = DeferrableSurface()
        val active = DeferrableSurface.activeCount.get()
        surface.terminationFuture.setException(IOException())
        // A failed termination makes action 28 throw IllegalArgumentException wrapping the
        // future's ExecutionException, and activeCount is left alone.
        val error = assertThrows(IllegalArgumentException::class.java) { run(28, surface, "trace") }
        assertTrue(error.cause is ExecutionException)
        assertEquals(active, DeferrableSurface.activeCount.get())
        val log = ShadowLog.getLogsForTag("DeferrableSurface").single()
        assertEquals(Log.ERROR, log.type)
        // The error log ends with the argument given as its stack trace.
        assertTrue(log.msg.endsWith("Stack Trace:\ntrace"))
    }
}
