/*
 * Counts surfaces in two static counters that every instance shares, and each construction adds
 * one to both. Each surface also keeps its own termination future, lock, closed flag and use
 * count. printState logs the given counts and the message at debug level.
 */
package core;

import android.util.Log;

import future.ResultFuture;

import java.util.concurrent.atomic.AtomicInteger;

/** A surface counted while alive; action 28 watches its termination. */
public class DeferrableSurface {
  public static final AtomicInteger activeCount = new AtomicInteger();
  public static final AtomicInteger totalCount = new AtomicInteger();

  public final ResultFuture terminationFuture = new ResultFuture();
  public final Object lock = new Object();
  public boolean closed;
  public int useCount;

  public DeferrableSurface() {
    activeCount.incrementAndGet();
    totalCount.incrementAndGet();
  }

  public void printState(int active, int total, String message) {
    Log.d(
      "DeferrableSurface",
      message + "[total_surfaces=" + total + ", used_surfaces=" + active + "](" + this + ")");
  }
}
