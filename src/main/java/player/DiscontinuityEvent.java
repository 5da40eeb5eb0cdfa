/*
 * Holds a discontinuity's reason, the position in milliseconds and the window index, as built by
 * PlayerImpl.updatePlaybackInfo.
 */
package player;

/** Listener event 11: a position discontinuity. */
public final class DiscontinuityEvent {
  public final int reason;
  public final long positionMs;
  public final int windowIndex;

  public DiscontinuityEvent(int reason, long positionMs, int windowIndex) {
    this.reason = reason;
    this.positionMs = positionMs;
    this.windowIndex = windowIndex;
  }
}
