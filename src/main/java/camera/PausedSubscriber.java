/*
 * A marker type with no methods; action 9 hands it to a dispatcher.
 */
package camera;

public interface PausedSubscriber {}
