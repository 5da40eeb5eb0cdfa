/*
 * Tracks whether collection is on and keeps the job doing it, which action 7 cancels.
 */
package presence;

import coroutines.CancellableTask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PipePresenceSource {
  public final AtomicBoolean collecting = new AtomicBoolean();
  public CancellableTask collectJob;
}
