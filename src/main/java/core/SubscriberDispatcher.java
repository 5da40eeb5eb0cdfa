/*
 * Receives a subscriber; actions 6 and 9 call dispatch with their receiver.
 */
package core;

public interface SubscriberDispatcher {
  void dispatch(Object subscriber);
}
