/*
 * An empty request that action 10 passes to a SurfaceRequestHandler.
 */
package camera;

public final class SurfaceRequest {}
