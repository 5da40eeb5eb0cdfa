/*
 * Writes error messages to Android's log at error level.
 */
package base;

import android.util.Log;

public final class Logger {
  private Logger() {}

  public static void error(String tag, String message) {
    Log.e(tag, message);
  }
}
