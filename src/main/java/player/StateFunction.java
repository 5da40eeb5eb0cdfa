/*
 * Maps an old state to a new one; action 14 applies it.
 */
package player;

public interface StateFunction {
  Object transform(Object state);
}
