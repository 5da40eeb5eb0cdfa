/*
 * Hands render events to one EventSink; action 19 sends output info through it.
 */
package render;

public final class RenderDispatcher {
  public final EventSink eventSink;

  public RenderDispatcher(EventSink eventSink) {
    this.eventSink = eventSink;
  }

  public interface EventSink {
    void send(Object event);
  }
}
