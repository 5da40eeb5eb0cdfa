/*
 * Takes a SurfaceRequest; action 10 calls handle with its argument.
 */
package camera;

public interface SurfaceRequestHandler {
  void handle(SurfaceRequest request);
}
