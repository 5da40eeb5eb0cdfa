/*
 * An empty value type, passed to action 23 and carried in BoundAction.
 */
package player;

public final class DecoderCounters {}
