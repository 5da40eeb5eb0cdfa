package core;

import androidx.lifecycle.b0_2;

import java.util.LinkedHashSet;
import java.util.Set;

/** A lifecycle's observers: j adds one, f removes a listener. */
public final class HostLifecycle {
  public final Set<b0_2> observers = new LinkedHashSet<>();

  public void j(b0_2 observer) {
    observers.add(observer);
  }

  public void f(LifecycleListener listener) {
    observers.remove(listener);
  }
}
