/*
 * Wraps one int action type that is fixed at construction.
 */
package analytics;

public final class EventAction {
  public final int type;

  public EventAction(int type) {
    this.type = type;
  }
}
