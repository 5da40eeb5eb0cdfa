/*
 * A marker type with no methods; action 6 passes it to a SubscriberDispatcher.
 */
package camera;

public interface TopicSubscriber {}
