/*
 * A mutable period that Timeline.getPeriod fills in place and returns.
 */
package media;

public final class Period {
  public long offsetMs;
  public int windowIndex;
}
