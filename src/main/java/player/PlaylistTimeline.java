/*
 * Joins child timelines so that the i-th child is window i. getPeriod copies the matching child's
 * offset and sets that index.
 */
package player;

import media.Period;
import media.Timeline;

/** A timeline made of child timelines, one window each. */
public final class PlaylistTimeline extends Timeline {
  public final Timeline[] timelines;

  public PlaylistTimeline(Timeline... timelines) {
    this.timelines = timelines;
  }

  @Override
  public boolean isEmpty() {
    for (Timeline timeline : timelines) {
      if (!timeline.isEmpty()) {
        return false;
      }
    }
    // A playlist with zero children also counts as empty.
    return true;
  }

  @Override
  public Period getPeriod(Object uid, Period period) {
    for (int i = 0; i < timelines.length; i++) {
      // uid must be non-null. With no break, the last matching child wins; with no match, period
      // keeps its old values.
      if (uid.equals(timelines[i].periodUid)) {
        timelines[i].getPeriod(uid, period);
        period.windowIndex = i;
      }
    }
    return period;
  }
}
