package core;

public interface LifecycleHost {
  HostLifecycle F();
}
