/*
 * A LifecycleOwner with nothing added, which LifecycleUser returns.
 */
package core;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleHost extends LifecycleOwner {}
