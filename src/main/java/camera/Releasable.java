/*
 * A single release step, which action 8 calls on its receiver and argument.
 */
package camera;

public interface Releasable {
  void release();
}
