/*
 * Receives a Typeface; action 13 delivers its argument to it.
 */
package font;

import android.graphics.Typeface;

public interface FontCallback {
  void deliver(Typeface typeface);
}
