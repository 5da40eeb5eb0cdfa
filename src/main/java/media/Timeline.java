package media;

/** A timeline of at most one period; with none it is empty. */
public class Timeline {
  public final Object periodUid;
  public final long periodOffsetMs;

  public Timeline() {
    this(null, 0L);
  }

  public Timeline(Object periodUid, long periodOffsetMs) {
    this.periodUid = periodUid;
    this.periodOffsetMs = periodOffsetMs;
  }

  public boolean isEmpty() {
    return periodUid == null;
  }

  public Period getPeriod(Object uid, Period period) {
    period.offsetMs = periodOffsetMs;
    period.windowIndex = 0;
    return period;
  }
}
