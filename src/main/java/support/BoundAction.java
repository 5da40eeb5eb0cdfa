/*
 * Binds an analytics event time and decoder counters with an int type; action 23 sends one as
 * listener event 1020.
 */
package support;

import analytics.EventTime;

import player.DecoderCounters;

public final class BoundAction {
  public final EventTime eventTime;
  public final DecoderCounters counters;
  public final int type;

  public BoundAction(EventTime eventTime, DecoderCounters counters, int type) {
    this.eventTime = eventTime;
    this.counters = counters;
    this.type = type;
  }
}
