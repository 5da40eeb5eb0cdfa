package executor;

import android.os.StrictMode;

/** The priority and StrictMode policy that action 4 applies before running a command. */
public final class ThreadSettings {
  public final int priority;
  public final StrictMode.ThreadPolicy threadPolicy;

  public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
    this.priority = priority;
    this.threadPolicy = threadPolicy;
  }
}
