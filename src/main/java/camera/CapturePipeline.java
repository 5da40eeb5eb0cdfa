/*
 * Groups the pieces that action 7 tears down in one call: the session monitor, the capture handler
 * thread, which is expected to end, and the executor, whose pool is shut down.
 */
package camera;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

import util.SessionMonitor;

/** A capture pipeline that action 7 stops. */
public final class CapturePipeline {
  public final SessionMonitor monitor;
  public final HandlerThread handlerThread;
  public final Executor executor;

  public CapturePipeline(SessionMonitor monitor, HandlerThread handlerThread, Executor executor) {
    this.monitor = monitor;
    this.handlerThread = handlerThread;
    this.executor = executor;
  }
}
