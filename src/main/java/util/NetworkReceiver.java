/*
 * onReceive runs action 16 at once with this receiver and the context. The observer is therefore
 * updated on the broadcast's delivery thread before onReceive returns.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.runner.DispatchRunnable;

/** Receives connectivity broadcasts and updates the observer through action 16. */
public final class NetworkReceiver extends BroadcastReceiver {
  public final int type;
  public final NetworkTypeObserver observer;

  public NetworkReceiver(int type, NetworkTypeObserver observer) {
    this.type = type;
    this.observer = observer;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    new DispatchRunnable(16, this, context).run();
  }
}
