/*
 * Packs a deferred action as an integer selector plus two untyped objects, so one Runnable class
 * can carry many small tasks to executors, handlers and threads. run() switches on the selector,
 * casts the receiver and argument to the types that case expects, and does the work inline. That
 * work includes resolving providers, completing futures, shutting down a capture session,
 * classifying connectivity, releasing wake locks, relaying player events and removing registered
 * surfaces. The class keeps no state of its own beyond the three final fields; each case reads and
 * writes fields on the objects it was given, often under those objects' locks. Action 17 builds a
 * new instance with action 18 and starts it on its own thread. The default case folds a playback
 * update into the player once every pending acknowledgement has arrived.
 */
package app.runner;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.StrictMode;
import android.util.Log;

import analytics.AnalyticsCollector;
import analytics.EventAction;
import analytics.EventTime;

import androidx.lifecycle.LifecycleObserver;

import audio.AudioManagerHolder;

import base.Logger;
import base.Preconditions;
import base.Threads;

import camera.CapturePipeline;
import camera.CloseableExecutor;
import camera.PausedSubscriber;
import camera.Releasable;
import camera.SurfaceConfig;
import camera.SurfaceRequest;
import camera.SurfaceRequestHandler;
import camera.TopicSubscriber;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import core.DeferrableSurface;
import core.LifecycleHost;
import core.LifecycleListener;
import core.LifecycleUser;
import core.ListenerGroup;
import core.SubscriberDispatcher;
import core.SurfaceRepository;

import coroutines.CancellableTask;

import errors.Errors;

import executor.ThreadSettings;

import font.FontCallback;

import future.Completer;
import future.ResultFuture;

import inject.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import media.OutputInfo;
import media.Parameters;
import media.Period;
import media.Timeline;

import player.ComponentListener;
import player.DecoderCounters;
import player.DecoderReport;
import player.OutputInfoEvent;
import player.PlaybackInfo;
import player.PlaybackUpdate;
import player.PlayerImpl;
import player.PlaylistTimeline;
import player.Selector;
import player.StateFunction;

import presence.PipePresenceSource;

import registry.SurfaceRegistry;

import render.ListenerRelay;
import render.RenderDispatcher;

import session.SessionProcessor;

import shared.Holder;

import source.PeriodId;
import source.StreamTarget;

import stream.EventPoster;
import stream.StreamChunk;

import support.BoundAction;
import support.SessionStuckDetector;

import task.TaskHolder;

import util.Condition;
import util.HandlerWrapper;
import util.NetworkCallbacks;
import util.NetworkReceiver;
import util.NetworkTypeObserver;
import util.SessionMonitor;
import util.StateHolder;
import util.StateUpdate;
import util.ValueSink;
import util.WakeLockManager;

/** Runs one of several deferred actions, chosen by {@link #type}, on a receiver and an argument. */
public final class DispatchRunnable implements Runnable {
  /**
   * Object the action operates on; each case casts it to the type that case expects, so pairing a
   * selector with the wrong objects fails with ClassCastException only when run() executes.
   */
  public final Object receiver;
  public final Object argument;
  /**
   * Selects the case in run(); values 0 through 28 have their own case, and any other value falls
   * to the default case, which treats receiver as the player and argument as a playback update.
   */
  public final int type;

  /**
   * General constructor; nothing checks that the receiver and argument fit the chosen type.
   */
  public DispatchRunnable(
    int type,
    Object receiver,
    Object argument
  ) {
    this.type = type;
    this.receiver = receiver;
    this.argument = argument;
  }

  // Stores the given parameters on the player behind the relay (action 22).
  public DispatchRunnable(
    ListenerRelay relay,
    Parameters parameters,
    Selector selector
  ) {
    this.type = 22;
    this.receiver = relay;
    this.argument = parameters;
  }

  @Override
  public void run() {
    switch (this.type) {
      case 0: {
        // Delivers a provider to a one-shot holder: a holder whose value is no longer UNSET
        // reports failure through Errors.fail, otherwise the pending entry is dropped and the
        // provider becomes the value under the holder's lock.
        OnceProvider worker = (OnceProvider) this.receiver;
        Provider future = (Provider) this.argument;
        if (worker.value != OnceProvider.UNSET) {
          Errors.fail("provide() can be called only once.");
        } else {
          synchronized (worker) {
            worker.pending = null;
            worker.value = future;
          }
        }
        return;
      }
      case 1: {
        // Before values exists the provider is queued in pendingProviders; once it exists the
        // provider is resolved right away with get() and its result appended. Both paths run under
        // the holder's lock, so the null check and the add see the same state.
        ProviderCollection worker = (ProviderCollection) this.receiver;
        Provider future = (Provider) this.argument;
        synchronized (worker) {
          if (worker.values == null) {
            worker.pendingProviders.add(future);
          } else {
            worker.values.add(future.get());
          }
        }
        return;
      }
      case 2: {
        ValueSink consumer = (ValueSink) this.receiver;
        consumer.accept(this.argument);
        return;
      }
      case 3: {
        StreamTarget stream = (StreamTarget) this.receiver;
        stream.receive((StreamChunk) this.argument);
        return;
      }
      case 4: {
        // Applies the thread priority and, when one is set, the StrictMode policy to the current
        // thread before running the command, so both settings are in place for the whole command.
        ThreadSettings thread = (ThreadSettings) this.receiver;
        Runnable command = (Runnable) this.argument;
        android.os.Process.setThreadPriority(thread.priority);
        StrictMode.ThreadPolicy threadPolicy = thread.threadPolicy;
        if (threadPolicy != null) {
          StrictMode.setThreadPolicy(threadPolicy);
        }
        command.run();
        return;
      }
      case 5: {
        TaskHolder executor = (TaskHolder) this.argument;
        // Runs the callable and completes the holder's future with its result; any Exception from
        // call() is routed into the future instead of propagating out of run().
        Callable task = (Callable) this.receiver;
        ResultFuture completer = executor.future;
        try {
          completer.set(task.call());
        } catch (Exception e) {
          completer.setException(e);
        }
        return;
      }
      case 6: {
        // Hands the subscriber to the dispatcher; case 9 does the same for a paused subscriber.
        TopicSubscriber topicSubscriber = (TopicSubscriber) this.receiver;
        SubscriberDispatcher subscribe = (SubscriberDispatcher) this.argument;
        subscribe.dispatch(topicSubscriber);
        return;
      }
      case 7: {
        CapturePipeline capturePipeline = (CapturePipeline) this.receiver;
        Completer completer = (Completer) this.argument;

        SessionMonitor monitor = capturePipeline.monitor;
        // getAndSet makes the monitor shutdown run once: a later call finds stopped already true
        // and goes straight to the executor and thread teardown.
        if (!monitor.stopped.getAndSet(true)) {
          SessionStuckDetector sessionStuckDetector = monitor.stuckDetector;
          // The detector is disabled before its lock is taken, then its current entry, count and
          // pending list are reset under the lock.
          sessionStuckDetector.enabled = false;
          synchronized (sessionStuckDetector.lock) {
            sessionStuckDetector.current = null;
            sessionStuckDetector.count = 0;
            sessionStuckDetector.pending.clear();
          }
          PipePresenceSource pipePresenceSource = monitor.presenceSource;
          Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
          // compareAndSet lets only one caller cancel and clear the collection job.
          if (pipePresenceSource.collecting.compareAndSet(true, false)) {
            CancellableTask collectJob = pipePresenceSource.collectJob;
            if (collectJob != null) {
              collectJob.cancel(null);
            }
            pipePresenceSource.collectJob = null;
          }
          // The processor is used only if it was already initialized, so stopping never creates
          // it; a processor already marked closed fails the check with IllegalStateException.
          if (monitor.processor.isInitialized()) {
            SessionProcessor sessionProcessor = monitor.processor.getValue();
            synchronized (sessionProcessor.lock) {
              if (sessionProcessor.closed) {
                throw new IllegalStateException("Check failed.");
              }
              sessionProcessor.config.handleRef.get().close();
              sessionProcessor.closed = true;
            }
          }
        }
        // Executor shutdown and thread quit happen only when a handler thread exists; an executor
        // that is not a CloseableExecutor is left as it is.
        if (capturePipeline.handlerThread != null) {
          Executor executor1 = capturePipeline.executor;
          if (executor1 instanceof CloseableExecutor) {
            CloseableExecutor closeableExecutor = (CloseableExecutor) executor1;
            synchronized (closeableExecutor.lock) {
              if (!closeableExecutor.delegate.isShutdown()) {
                closeableExecutor.delegate.shutdown();
              }
            }
          }
          capturePipeline.handlerThread.quit();
        }
        // The completer is set only after teardown finishes, and is not reached if the processor
        // check throws.
        completer.set(null);
        return;
      }
      case 8: {
        // Releases the receiver first, then the argument, which is optional and skipped when null.
        Releasable completer = (Releasable) this.receiver;
        Releasable completer1 = (Releasable) this.argument;
        completer.release();
        if (completer1 != null) {
          completer1.release();
        }
        return;
      }
      case 9: {
        PausedSubscriber subscriber = (PausedSubscriber) this.receiver;
        SubscriberDispatcher subscribe = (SubscriberDispatcher) this.argument;
        subscribe.dispatch(subscriber);
        return;
      }
      case 10: {
        SurfaceRequestHandler handler = (SurfaceRequestHandler) this.receiver;
        SurfaceRequest surfaceRequest = (SurfaceRequest) this.argument;
        handler.handle(surfaceRequest);
        return;
      }
      case 11: {
        // Stores the audio service in a shared static holder and only then opens the condition, so
        // threads blocked on it find the manager already stored.
        Context context = (Context) this.receiver;
        Condition latch = (Condition) this.argument;
        AudioManagerHolder.audioManager =
          (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        latch.open();
        return;
      }
      case 12: {
        // Reports the job finished with false, so the job is not asked to be rescheduled.
        JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.receiver;
        JobParameters jobParameters = (JobParameters) this.argument;
        jobInfoSchedulerService.jobFinished(jobParameters, false);
        return;
      }
      case 13: {
        FontCallback f = (FontCallback) this.receiver;
        Typeface typeface = (Typeface) this.argument;
        f.deliver(typeface);
        return;
      }
      case 14: {
        // Replaces the holder's state with the transformed value and posts an update carrying that
        // new state; the state is written on the calling thread even when the post is skipped.
        StateHolder cls = (StateHolder) this.receiver;
        StateFunction apply = (StateFunction) this.argument;
        Object state = cls.state = apply.transform(cls.state);
        StateUpdate update = new StateUpdate(cls, state, 1);
        HandlerWrapper wrapper = cls.handler;
        // Only post while the handler's thread is still running.
        if (wrapper.handler.getLooper().getThread().isAlive()) {
          wrapper.post(update);
        }
        return;
      }
      case 15: {
        // Registers a receiver for connectivity-change broadcasts that reports to the observer;
        // each run adds another receiver.
        NetworkTypeObserver observer = (NetworkTypeObserver) this.receiver;
        Context context = (Context) this.argument;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new NetworkReceiver(0, observer), intentFilter);
        return;
      }
      case 16: {
        // Classifies the active network into an integer network type and hands it to the observer.
        NetworkReceiver networkReceiver = (NetworkReceiver) this.receiver;
        Context context = (Context) this.argument;
        NetworkTypeObserver observer = networkReceiver.observer;
        ConnectivityManager connectivityManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int networkType;
        // A missing connectivity service or a SecurityException both give type 0; no active
        // network, or one that is not connected, gives 1.
        if (connectivityManager == null) {
          networkType = 0;
        } else {
          try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
              networkType = 1;
            } else {
              int type = networkInfo.getType();
              // Connection types 0, 4 and 5 are refined by subtype: for example subtype 13 gives 5
              // and subtype 2 gives 3, subtype 20 gives 9 on API 29 or higher and 0 below it, and
              // any unlisted subtype gives 6.
              if (type == 0 || type == 4 || type == 5) {
                switch (networkInfo.getSubtype()) {
                  case 1:
                  case 2:
                    networkType = 3;
                    break;
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 14:
                  case 15:
                  case 17:
                    networkType = 4;
                    break;
                  case 13:
                    networkType = 5;
                    break;
                  case 18:
                    networkType = 2;
                    break;
                  case 20:
                    networkType = Build.VERSION.SDK_INT >= 29 ? 9 : 0;
                    break;
                  default:
                    networkType = 6;
                    break;
                }
              } else if (type == 1) {
                networkType = 2;
              } else if (type == 6) {
                networkType = 5;
              } else if (type == 9) {
                networkType = 7;
              } else {
                networkType = 8;
              }
            }
          } catch (SecurityException e) {
            networkType = 0;
          }
        }
        // On API 31 and above a result of 5 is not reported directly; network callbacks are
        // registered for the observer instead, and every other result goes straight to update().
        if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
          NetworkCallbacks.register(context, observer);
        } else {
          observer.update(networkType);
        }
        return;
      }
      case 17: {
        // When enabled is set, starts a new thread running case 18 with the same holder and flag,
        // so the release does not run on the caller's thread.
        WakeLockManager wakeLockManager = (WakeLockManager) this.receiver;
        AtomicBoolean enabled = (AtomicBoolean) this.argument;
        Holder helper = wakeLockManager.holder;
        if (enabled.get()) {
          new Thread(new DispatchRunnable(18, helper, enabled), "ExoPlayer:WakeLockManager").start();
        }
        return;
      }
      case 18: {
        Holder helper = (Holder) this.receiver;
        AtomicBoolean enabled = (AtomicBoolean) this.argument;
        // The flag is checked again under the holder's lock because it may have changed since the
        // thread was started; a null wake lock is skipped.
        synchronized (helper) {
          if (enabled.get()) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) helper.held;
            if (wakeLock != null) {
              wakeLock.release();
            }
          }
        }
        return;
      }
      case 19: {
        Holder changeNumber = (Holder) this.receiver;
        OutputInfo subscription = (OutputInfo) this.argument;
        // The holder's content is cast to the dispatcher whose event sink receives the output
        // info.
        RenderDispatcher dispatcher = (RenderDispatcher) changeNumber.held;
        dispatcher.eventSink.send(subscription);
        return;
      }
      case 20: {
        ListenerRelay listener = (ListenerRelay) this.receiver;
        DecoderReport dr = (DecoderReport) this.argument;
        // Cases 20 to 23 reach the player through the relay's target listener; this one posts the
        // decoder report to the player's event source.
        ComponentListener manager = listener.target;
        EventPoster.post(manager.player.eventSource, dr);
        return;
      }
      case 21: {
        ListenerRelay listener = (ListenerRelay) this.receiver;
        OutputInfo subscription = (OutputInfo) this.argument;
        ComponentListener manager = listener.target;
        PlayerImpl cur = manager.player;
        // Stores the output info on the player before notifying listeners with event 25, so
        // listeners reading the player see the new value.
        cur.outputInfo = subscription;
        cur.listeners.sendEvent(25, new OutputInfoEvent(subscription));
        return;
      }
      case 22: {
        ListenerRelay listener = (ListenerRelay) this.receiver;
        Parameters parameters = (Parameters) this.argument;
        ComponentListener manager = listener.target;
        PlayerImpl cur = manager.player;
        // Stores the parameters, then sends analytics event 1017 stamped with the current event
        // time.
        cur.parameters = parameters;
        AnalyticsCollector analyticsCollector = cur.analyticsCollector;
        EventTime analyticsEventTime = analyticsCollector.currentEventTime();
        analyticsCollector.sendEvent(analyticsEventTime, 1017, new EventAction(21));
        return;
      }
      case 23: {
        ListenerRelay listener = (ListenerRelay) this.receiver;
        DecoderCounters decoderCounters = (DecoderCounters) this.argument;
        synchronized (decoderCounters) {
          // Acquires the counters' lock so their latest values are visible.
        }
        ComponentListener manager = listener.target;
        PlayerImpl cur = manager.player;
        AnalyticsCollector analyticsCollector = cur.analyticsCollector;
        // The event time is taken for the queue's current period, and the counters are bound into
        // the event action; the player's parameters are cleared after the event is sent.
        EventTime analyticsEventTime =
          analyticsCollector.eventTimeFor(analyticsCollector.queue.currentPeriod);
        analyticsCollector.sendEvent(
          analyticsEventTime, 1020, new BoundAction(analyticsEventTime, decoderCounters, 24));
        cur.parameters = null;
        return;
      }
      case 24: {
        SurfaceRepository deferrableSurfaceRepository = (SurfaceRepository) this.receiver;
        Set<SurfaceConfig> configSet = (Set<SurfaceConfig>) this.argument;
        SurfaceRegistry registry = deferrableSurfaceRepository.registry;
        // Requires the thread that Threads.checkThread expects; registry changes are then made
        // under the registry lock.
        Threads.checkThread();
        synchronized (registry.lock) {
          // Every registered config whose key equals a key in the set is removed, so several
          // entries sharing one key all go; keys not present are ignored.
          for (SurfaceConfig cfgToRemove : configSet) {
            // Matches are gathered before removal so the key set is not changed while it is being
            // iterated.
            ArrayList<SurfaceConfig> matches = new ArrayList<>();
            for (SurfaceConfig s : registry.entries.keySet()) {
              if (s.key.equals(cfgToRemove.key)) {
                matches.add(s);
              }
            }
            for (SurfaceConfig instance : matches) {
              registry.entries.remove(instance);
            }
          }
        }
        return;
      }
      case 25: {
        LifecycleUser dispatcher = (LifecycleUser) this.receiver;
        LifecycleObserver listener = (LifecycleObserver) this.argument;
        // Adds the observer to the lifecycle of the user's owner; case 26 removes an observer from
        // a host's lifecycle.
        dispatcher.lifecycleOwner()
          .getLifecycle()
          .addObserver(listener);
        return;
      }
      case 26: {
        LifecycleHost listener = (LifecycleHost) this.receiver;
        LifecycleListener dispatcher = (LifecycleListener) this.argument;
        listener.getLifecycle()
          .removeObserver(dispatcher);
        return;
      }
      case 27: {
        ListenerGroup dispatcher = (ListenerGroup) this.receiver;
        LifecycleUser listener = (LifecycleUser) this.argument;
        // Removes the member; when that leaves the group empty, the completer is completed with
        // null and both it and pending are cleared.
        synchronized (dispatcher.lock) {
          dispatcher.members.remove(listener);
          if (dispatcher.members.isEmpty()) {
            dispatcher.completer.set(null);
            dispatcher.completer = null;
            dispatcher.pending = null;
          }
        }
        return;
      }
      case 28: {
        DeferrableSurface deferrableSurface = (DeferrableSurface) this.receiver;
        // The argument is a stack trace string that is used only in the failure log.
        String stackTrace = (String) this.argument;
        String errorMessage;
        try {
          // Blocks until the surface's termination future completes; on success the active count
          // is decremented and logged with the total count.
          deferrableSurface.terminationFuture.get();
          errorMessage = "Surface terminated";
          deferrableSurface.printState(
            DeferrableSurface.activeCount.decrementAndGet(),
            DeferrableSurface.totalCount.get(),
            errorMessage);
        } catch (Exception e) {
          // A failure from the future is logged with the captured stack trace and rethrown as
          // IllegalArgumentException, whose message snapshots closed and use count taken under the
          // surface lock.
          Logger.error(
            "DeferrableSurface",
            "Unexpected surface termination for "
              + deferrableSurface
              + "\nStack Trace:\n"
              + stackTrace);
          synchronized (deferrableSurface.lock) {
            errorMessage =
              String.format(
                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                deferrableSurface,
                deferrableSurface.closed,
                deferrableSurface.useCount);
          }
          throw new IllegalArgumentException(errorMessage, e);
        }
        return;
      }
      default: {
        // Folds an asynchronous playback update into the player; the new info is applied only when
        // the pending acknowledgement count reaches zero.
        PlaybackUpdate playbackUpdate = (PlaybackUpdate) this.argument;
        PlayerImpl cur = (PlayerImpl) this.receiver;
        // For example, 3 pending acks minus an update carrying 2 leaves 1, so only the
        // discontinuity fields are recorded; a later update carrying 1 brings the count to 0 and
        // applies the info.
        cur.pendingAcks -= playbackUpdate.operationAcks;
        // A discontinuity from any update in the batch is remembered until the count reaches zero,
        // with the latest reason overwriting earlier ones.
        if (playbackUpdate.hasDiscontinuity) {
          cur.pendingDiscontinuityReason = playbackUpdate.discontinuityReason;
          cur.pendingDiscontinuity = true;
        }
        if (cur.pendingAcks == 0) {
          Timeline timeline = playbackUpdate.playbackInfo.timeline;
          // Going from a non-empty timeline to an empty one resets the masking window index to -1
          // and the masking position to 0.
          if (!cur.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
            cur.maskingWindowIndex = -1;
            cur.maskingPositionMs = 0L;
          }
          if (!timeline.isEmpty()) {
            // A non-empty timeline is cast to PlaylistTimeline, whose child timelines must match
            // the player's holders one to one; checkState fails on a size mismatch, otherwise each
            // holder gets its child by index.
            List<Timeline> timelines =
              Arrays.asList(
                ((PlaylistTimeline) timeline)
                  .timelines);
            Preconditions.checkState(timelines.size() == cur.holders.size());
            for (int i = 0; i < timelines.size(); i++) {
              cur.holders.get(i).timeline = timelines.get(i);
            }
          }
          // Defaults passed on when no position discontinuity is reported.
          long positionDiscontinuityPositionMs = -9223372036854775807L;
          int discontinuityWindowIndex = -1;
          boolean positionDiscontinuity = false;
          if (cur.pendingDiscontinuity) {
            boolean bothTimelinesEmpty =
              playbackUpdate.playbackInfo.timeline.isEmpty()
                && cur.playbackInfo.timeline.isEmpty();
            boolean samePeriod =
              playbackUpdate.playbackInfo.periodId.equals(cur.playbackInfo.periodId);
            boolean samePosition =
              playbackUpdate.playbackInfo.positionMs == cur.playbackInfo.requestedPositionMs;
            // No position discontinuity is reported when both timelines are empty, or when the
            // period is unchanged and the new position equals the requested one.
            positionDiscontinuity = !(bothTimelinesEmpty || samePeriod && samePosition);
            if (positionDiscontinuity) {
              // The window index is read before updatePlaybackInfo, so it reflects the player's
              // state before this update.
              discontinuityWindowIndex = cur.currentWindowIndex();
              // For a non-nested period in a non-empty timeline the position is shifted by the
              // period's offset, for example position 1000 with offset 500 gives 1500; otherwise
              // the raw position is used.
              if (!timeline.isEmpty()
                && !playbackUpdate.playbackInfo.periodId.isNested()) {
                PlaybackInfo newPlaybackInfo = playbackUpdate.playbackInfo;
                PeriodId periodId = newPlaybackInfo.periodId;
                long sourceUpdateDiscontinuityPositionMs = newPlaybackInfo.positionMs;
                Object periodUid = periodId.uid;
                Period period = cur.period;
                timeline.getPeriod(periodUid, period);
                positionDiscontinuityPositionMs = sourceUpdateDiscontinuityPositionMs + period.offsetMs;
              } else {
                positionDiscontinuityPositionMs = playbackUpdate.playbackInfo.positionMs;
              }
            }
          }
          // The pending flag is cleared so the next batch starts fresh, while the stored reason is
          // passed on unchanged.
          cur.pendingDiscontinuity = false;
          cur.updatePlaybackInfo(
            playbackUpdate.playbackInfo,
            1,
            positionDiscontinuity,
            cur.pendingDiscontinuityReason,
            positionDiscontinuityPositionMs,
            discontinuityWindowIndex);
        }
        return;
      }
    }
  }
}
