/*
 * Takes one value of any type; used as listener, event source and state sink.
 */
package util;

public interface ValueSink {
  void accept(Object value);
}
