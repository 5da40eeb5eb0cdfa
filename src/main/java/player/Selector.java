/*
 * An empty type given to DispatchRunnable's three-argument constructor beside the parameters.
 */
package player;

public final class Selector {}
