package session;

import closeable.CloseHandle;

import java.util.concurrent.atomic.AtomicReference;

/** Closed once by action 7 through the handle in its config. */
public final class SessionProcessor {
  public final Object lock = new Object();
  public boolean closed;
  public final Config config = new Config();

  public static final class Config {
    public final AtomicReference<CloseHandle> handleRef = new AtomicReference<>();
  }
}
