/*
 * Makes EventTime stamps for a given period, or by default for the queue's current one. Each event
 * goes to the shared listeners after its stamp is stored in eventTimes under the event's flag.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import player.Listeners;
import source.PeriodId;

/** Stamps each analytics event with an EventTime and hands it to its listeners. */
public final class AnalyticsCollector {
  public final Queue queue = new Queue();
  public final Map<Integer, EventTime> eventTimes = new HashMap<>();
  public final Listeners listeners;

  public AnalyticsCollector(Listeners listeners) {
    this.listeners = listeners;
  }

  public EventTime currentEventTime() {
    return eventTimeFor(queue.currentPeriod);
  }

  public EventTime eventTimeFor(PeriodId periodId) {
    return new EventTime(periodId);
  }

  public void sendEvent(EventTime eventTime, int flag, Object event) {
    // Only the latest stamp per flag is kept; a repeated flag overwrites the earlier one.
    eventTimes.put(flag, eventTime);
    listeners.sendEvent(flag, event);
  }

  public static final class Queue {
    public PeriodId currentPeriod;
  }
}
