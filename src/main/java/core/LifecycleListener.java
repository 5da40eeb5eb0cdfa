package core;

import androidx.lifecycle.b0_2;

public interface LifecycleListener extends b0_2 {}
