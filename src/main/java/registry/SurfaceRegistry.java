/*
 * Maps configs to entries; SurfaceConfig keys compare by identity, so same-key configs stay
 * separate.
 */
package registry;

import camera.SurfaceConfig;

import java.util.HashMap;

public final class SurfaceRegistry {
  public final Object lock = new Object();
  public final HashMap<SurfaceConfig, Object> entries = new HashMap<>();
}
