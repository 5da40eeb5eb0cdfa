/*
 * Holds one mutable timeline; PlayerImpl keeps a list of these holders.
 */
package player;

import media.Timeline;

public final class MediaHolder {
  public Timeline timeline;
}
