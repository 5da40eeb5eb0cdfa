/*
 * Pairs a period with the since-boot clock reading, which counts deep sleep, taken at
 * construction.
 */
package analytics;

import android.os.SystemClock;

import source.PeriodId;

public final class EventTime {
  public final long realtimeMs = SystemClock.elapsedRealtime();
  public final PeriodId periodId;

  public EventTime(PeriodId periodId) {
    this.periodId = periodId;
  }
}
