/*
 * Throws unless called on the main looper's thread; a thread with no looper fails too.
 */
package base;

import android.os.Looper;

public final class Threads {
  private Threads() {}

  public static void checkThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Not in application's main thread");
    }
  }
}
