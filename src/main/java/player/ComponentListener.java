/*
 * Points to the PlayerImpl that relayed calls update; ListenerRelay wraps it.
 */
package player;

public final class ComponentListener {
  public final PlayerImpl player;

  public ComponentListener(PlayerImpl player) {
    this.player = player;
  }
}
