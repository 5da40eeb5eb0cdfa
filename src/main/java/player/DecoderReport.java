/*
 * An empty value type, forwarded to the player's eventSource by action 20.
 */
package player;

public final class DecoderReport {}
