package player;

/** One update from the playback thread: acks, a possible discontinuity, the new info. */
public final class PlaybackUpdate {
  public final int operationAcks;
  public final boolean hasDiscontinuity;
  public final int discontinuityReason;
  public final PlaybackInfo playbackInfo;

  public PlaybackUpdate(
    int operationAcks,
    boolean hasDiscontinuity,
    int discontinuityReason,
    PlaybackInfo playbackInfo
  ) {
    this.operationAcks = operationAcks;
    this.hasDiscontinuity = hasDiscontinuity;
    this.discontinuityReason = discontinuityReason;
    this.playbackInfo = playbackInfo;
  }
}
