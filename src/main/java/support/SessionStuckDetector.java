/*
 * Detector state that action 7 resets: enabled goes false, current becomes null, count becomes 0
 * and pending is cleared.
 */
package support;

import java.util.ArrayList;
import java.util.List;

public final class SessionStuckDetector {
  public volatile boolean enabled = true;
  public final Object lock = new Object();
  public Object current;
  public int count;
  public final List<Object> pending = new ArrayList<>();
}
