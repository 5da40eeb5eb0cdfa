package core;

import future.Completer;

import java.util.HashSet;
import java.util.Set;

/** Its completer completes when the last member leaves (action 27). */
public final class ListenerGroup {
  public final Object lock = new Object();
  public final Set<LifecycleUser> members = new HashSet<>();
  public Completer completer;
  public Object pending;
}
