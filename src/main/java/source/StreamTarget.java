/*
 * Takes stream chunks; action 3 passes its argument to receive.
 */
package source;

import stream.StreamChunk;

public interface StreamTarget {
  void receive(StreamChunk chunk);
}
