package app.runner;

import inject.Provider;

import java.util.HashSet;
import java.util.Set;

/** Collects provided values; providers wait in pendingProviders while values is null. */
public final class ProviderCollection {
  public Set<Object> values;
  public final Set<Provider> pendingProviders = new HashSet<>();
}
