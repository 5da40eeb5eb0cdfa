/*
 * post hands the event straight to the sink's accept, on the caller's thread.
 */
package stream;

import util.ValueSink;

public final class EventPoster {
  private EventPoster() {}

  public static void post(ValueSink source, Object event) {
    source.accept(event);
  }
}
