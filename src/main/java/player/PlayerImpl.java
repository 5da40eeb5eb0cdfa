/*
 * Holds mutable player state and turns playback changes into listener events. currentWindowIndex
 * reads the window from the current timeline. updatePlaybackInfo swaps in a new snapshot and sends
 * event 11 only when a discontinuity is flagged.
 */
package player;

import analytics.AnalyticsCollector;

import java.util.ArrayList;
import java.util.List;

import media.OutputInfo;
import media.Parameters;
import media.Period;

import util.ValueSink;

/** The player state that DispatchRunnable's default case and actions 20 to 23 update. */
public final class PlayerImpl {
  public int pendingAcks;
  public boolean pendingDiscontinuity;
  public int pendingDiscontinuityReason;
  public PlaybackInfo playbackInfo;
  /**
   * Returned by currentWindowIndex while the timeline is empty, so -1 until it is changed.
   */
  public int maskingWindowIndex = -1;
  public long maskingPositionMs;
  public final List<MediaHolder> holders = new ArrayList<>();
  public final Period period = new Period();
  public OutputInfo outputInfo;
  public Parameters parameters;
  public final Listeners listeners;
  public final AnalyticsCollector analyticsCollector;
  public final ValueSink eventSource;

  public PlayerImpl(PlaybackInfo playbackInfo, Listeners listeners, ValueSink eventSource) {
    this.playbackInfo = playbackInfo;
    this.listeners = listeners;
    // Built on the same listeners, so analytics events and player events reach one sink.
    this.analyticsCollector = new AnalyticsCollector(listeners);
    this.eventSource = eventSource;
  }

  public int currentWindowIndex() {
    if (playbackInfo.timeline.isEmpty()) {
      return maskingWindowIndex;
    }
    // Fills the shared period field. A plain Timeline gives window 0; a PlaylistTimeline gives the
    // index of the child whose periodUid equals the period's uid.
    return playbackInfo.timeline.getPeriod(playbackInfo.periodId.uid, period).windowIndex;
  }

  public void updatePlaybackInfo(
    PlaybackInfo playbackInfo,
    int timelineChangeReason,
    boolean positionDiscontinuity,
    int discontinuityReason,
    long positionMs,
    int windowIndex
  ) {
    this.playbackInfo = playbackInfo;
    if (positionDiscontinuity) {
      listeners.sendEvent(11, new DiscontinuityEvent(discontinuityReason, positionMs, windowIndex));
    }
  }
}
