package camera;

/** Configs match by key; without an equals of its own each instance is a separate map key. */
public final class SurfaceConfig {
  public final String key;

  public SurfaceConfig(String key) {
    this.key = key;
  }
}
