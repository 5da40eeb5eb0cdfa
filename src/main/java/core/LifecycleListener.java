/*
 * A LifecycleObserver with nothing added; actions 25 and 26 add and remove it.
 */
package core;

import androidx.lifecycle.LifecycleObserver;

public interface LifecycleListener extends LifecycleObserver {}
