package util;

/** Holds the last network type reported by actions 16 and NetworkCallbacks. */
public final class NetworkTypeObserver {
  public volatile int networkType;

  public void update(int networkType) {
    this.networkType = networkType;
  }
}
