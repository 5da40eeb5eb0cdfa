/*
 * An empty chunk value that is handed to a StreamTarget.
 */
package stream;

public final class StreamChunk {}
