package core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import java.util.LinkedHashSet;
import java.util.Set;

/** A lifecycle that keeps its observers; nothing here moves its state on. */
public final class HostLifecycle extends Lifecycle {
  public final Set<LifecycleObserver> observers = new LinkedHashSet<>();

  @Override
  public void addObserver(LifecycleObserver observer) {
    observers.add(observer);
  }

  @Override
  public void removeObserver(LifecycleObserver observer) {
    observers.remove(observer);
  }

  @Override
  public State getCurrentState() {
    return State.INITIALIZED;
  }
}
