/*
 * Throws an IllegalStateException with no message when the condition is false.
 */
package base;

public final class Preconditions {
  private Preconditions() {}

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
