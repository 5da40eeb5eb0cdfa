package player;

import media.OutputInfo;

/** Listener event 25: the player's output info changed. */
public final class OutputInfoEvent {
  public final OutputInfo outputInfo;

  public OutputInfoEvent(OutputInfo outputInfo) {
    this.outputInfo = outputInfo;
  }
}
