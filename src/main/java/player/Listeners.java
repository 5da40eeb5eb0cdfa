/*
 * Receives each event with an int flag naming its kind, such as 11.
 */
package player;

public interface Listeners {
  void sendEvent(int flag, Object event);
}
