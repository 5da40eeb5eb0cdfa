/*
 * An immutable playback snapshot: the timeline, the current period, and the actual and requested
 * positions in milliseconds. PlayerImpl swaps whole snapshots.
 */
package player;

import media.Timeline;

import source.PeriodId;

public final class PlaybackInfo {
  public final Timeline timeline;
  public final PeriodId periodId;
  public final long positionMs;
  public final long requestedPositionMs;

  public PlaybackInfo(Timeline timeline, PeriodId periodId, long positionMs, long requestedPositionMs) {
    this.timeline = timeline;
    this.periodId = periodId;
    this.positionMs = positionMs;
    this.requestedPositionMs = requestedPositionMs;
  }
}
