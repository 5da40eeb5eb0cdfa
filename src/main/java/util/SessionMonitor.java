/*
 * Groups the parts of a capture session that action 7 stops: a stuck detector, a presence source
 * and a lazily made processor. The tests expect a second stop on the same monitor to do nothing,
 * and a processor that was never made to stay unmade.
 */
package util;

import java.util.concurrent.atomic.AtomicBoolean;

import lazy.LazyValue;
import presence.PipePresenceSource;
import session.SessionProcessor;
import support.SessionStuckDetector;

public final class SessionMonitor {
  public final AtomicBoolean stopped = new AtomicBoolean();
  public final SessionStuckDetector stuckDetector;
  public final PipePresenceSource presenceSource;
  public final LazyValue<SessionProcessor> processor;

  public SessionMonitor(
    SessionStuckDetector stuckDetector,
    PipePresenceSource presenceSource,
    LazyValue<SessionProcessor> processor
  ) {
    this.stuckDetector = stuckDetector;
    this.presenceSource = presenceSource;
    this.processor = processor;
  }
}
