package util;

import shared.Holder;

/** Its holder keeps the wake lock that actions 17 and 18 release. */
public final class WakeLockManager {
  public final Holder holder = new Holder();
}
