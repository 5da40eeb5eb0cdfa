/*
 * One mutable slot for any object, such as a wake lock or a dispatcher.
 */
package shared;

public final class Holder {
  public Object held;
}
