/*
 * Owns one SurfaceRegistry, made with the repository and never replaced.
 */
package core;

import registry.SurfaceRegistry;

public final class SurfaceRepository {
  public final SurfaceRegistry registry = new SurfaceRegistry();
}
