/*
 * Forwards relayed calls to one ComponentListener, and through it to the player.
 */
package render;

import player.ComponentListener;

public final class ListenerRelay {
  public final ComponentListener target;

  public ListenerRelay(ComponentListener target) {
    this.target = target;
  }
}
