/*
 * Exposes the owner whose lifecycle action 25 adds observers to.
 */
package core;

public interface LifecycleUser {
  LifecycleHost lifecycleOwner();
}
