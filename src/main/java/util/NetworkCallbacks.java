/*
 * Asks the telephony service once for its display info. It reports 10 to the observer for the
 * NR_NSA, NR_NSA_MMWAVE and NR_ADVANCED overrides, and 5 for any other. A RuntimeException while
 * getting the service or registering, including a null manager, reports 5 at once instead.
 */
package util;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

/** Tells 4G from 5G NSA on API 31 and above, where the network info alone cannot. */
public final class NetworkCallbacks {
  private NetworkCallbacks() {}

  public static void register(Context context, NetworkTypeObserver observer) {
    try {
      TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
      DisplayInfoListener listener = new DisplayInfoListener(telephonyManager, observer);
      // The callback runs on the context's main executor, so observer updates happen on the main
      // thread.
      telephonyManager.registerTelephonyCallback(context.getMainExecutor(), listener);
    } catch (RuntimeException e) {
      observer.update(5);
    }
  }

  private static final class DisplayInfoListener extends TelephonyCallback
    implements TelephonyCallback.DisplayInfoListener {
    private final TelephonyManager telephonyManager;
    private final NetworkTypeObserver observer;

    /**
     * Keeps the manager so that the callback can unregister itself after its first answer.
     */
    DisplayInfoListener(TelephonyManager telephonyManager, NetworkTypeObserver observer) {
      this.telephonyManager = telephonyManager;
      this.observer = observer;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
      int overrideType = displayInfo.getOverrideNetworkType();
      boolean isNrNsa =
        overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
          || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
          || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
      observer.update(isNrNsa ? 10 : 5);
      // Only the first answer is wanted.
      telephonyManager.unregisterTelephonyCallback(this);
    }
  }
}
