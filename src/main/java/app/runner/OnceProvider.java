package app.runner;

import inject.Provider;

/** Holds one provider, set once through action 0. */
public final class OnceProvider {
  public static final Provider UNSET = () -> null;

  public volatile Provider value = UNSET;
  public Object pending;
}
