/*
 * Tests how PlayerImpl applies a PlaybackUpdate handed to run with code 99. The tests cover
 * acknowledgement counting, when the new PlaybackInfo is adopted, copying child timelines into
 * MediaHolders, resetting masking state, and the discontinuity event. The listener records every
 * (flag, event) pair in events. discontinuity() picks the one event with flag 11 and fails unless
 * there is exactly one. The player starts with two holders, masking window 4 and masking position
 * 100, and its old timeline holds "z" then "a".
 */
package app

import media.Timeline
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.*
import source.PeriodId

@RunWith(RobolectricTestRunner::class)
class PlayerUpdateTest {
    private val events = mutableListOf<Pair<Int, Any>>()
    private val old = PlaybackInfo(PlaylistTimeline(Timeline("z", 0), Timeline("a", 0)), PeriodId("a", false), 0, 100)
    private val player = PlayerImpl(old, { flag, e -> events += flag to e }, {}).apply {
        holders += listOf(MediaHolder(), MediaHolder())
        maskingWindowIndex = 4
        maskingPositionMs = 100
    }
    private val children = arrayOf(Timeline("x", 1000), Timeline("b", 2000))
    private val new = PlaybackInfo(PlaylistTimeline(*children), PeriodId("b", false), 5000, 0)
    private val empty = PlaybackInfo(PlaylistTimeline(Timeline()), PeriodId("e", false), 300, 0)

    /**
     * A null reason means the update asks for no discontinuity. A non-null reason sets the request
     * flag and carries the value.
     */
    private fun update(acks: Int, info: PlaybackInfo, reason: Int? = null) =
        run(99, player, PlaybackUpdate(acks, reason != null, reason ?: 0, info))

    private fun discontinuity() = (events.single { it.first == 11 }.second as DiscontinuityEvent)
        .let { listOf(it.reason, it.positionMs, it.windowIndex) }

    @Test fun appliesUpdate() {
        // With two acks pending, the first update only lowers the count to 1. It stores the
        // discontinuity request while old stays current. The second ack applies new.
        player.pendingAcks = 2
        update(1, new, reason = 3)
        assertEquals(listOf<Any>(1, true, 3), listOf(player.pendingAcks, player.pendingDiscontinuity, player.pendingDiscontinuityReason))
        assertSame(old, player.playbackInfo)
        update(1, new)
        assertSame(new, player.playbackInfo)
        assertEquals(children.toList(), player.holders.map { it.timeline })
        // The reason 3 from the first update survives the second, which gave none. The position is
        // 5000 plus the 2000 of child "b", giving 7000, at window index 1.
        assertEquals(listOf<Any>(3, 7000L, 1), discontinuity())
        assertFalse(player.pendingDiscontinuity)
    }

    @Test fun resetsMaskingWhenTimelineEmpties() {
        update(0, empty, reason = 2)
        // An empty timeline resets masking to index -1 and position 0, and clears every holder's
        // timeline.
        assertEquals(listOf<Any>(-1, 0L), listOf(player.maskingWindowIndex, player.maskingPositionMs))
        assertTrue(player.holders.all { it.timeline == null })
        // The position is the update's own 300, with no offset added.
        assertEquals(listOf<Any>(2, 300L, 1), discontinuity())
    }

    @Test fun failsOnHolderCount() {
        // With one holder left against two child timelines, applying the update must throw.
        player.holders.removeAt(0)
        assertThrows(IllegalStateException::class.java) { update(0, new) }
    }

    @Test fun skipsDiscontinuity() {
        val emptyPlayer = PlayerImpl(empty, { flag, e -> events += flag to e }, {})
        // A player already on the empty info gets a discontinuity request with that same info, and
        // the request is not kept pending.
        run(99, emptyPlayer, PlaybackUpdate(0, true, 1, empty))
        assertFalse(emptyPlayer.pendingDiscontinuity)
        update(0, PlaybackInfo(new.timeline, PeriodId("a", false), 100, 0), reason = 1)
        assertTrue(events.isEmpty())
        // The period "a" is not among new's children. The update emits no event and leaves masking
        // at 4 and 100.
        assertEquals(listOf<Any>(4, 100L), listOf(player.maskingWindowIndex, player.maskingPositionMs))
    }

    @Test fun reportsMaskedWindowFromEmptyTimeline() {
        // With an empty old timeline, the masking index 4 is what gets reported as the window
        // index.
        val emptyPlayer = PlayerImpl(empty, { flag, e -> events += flag to e }, {}).apply { maskingWindowIndex = 4 }
        emptyPlayer.holders += MediaHolder()
        run(99, emptyPlayer, PlaybackUpdate(0, true, 1, PlaybackInfo(PlaylistTimeline(Timeline("b", 2000)), PeriodId("b", false), 5000, 0)))
        // 5000 plus the offset of 2000 gives 7000.
        assertEquals(listOf<Any>(1, 7000L, 4), discontinuity())
    }

    @Test fun skipsOffsetOfNestedPeriod() {
        // With the second PeriodId argument true, the 2000 offset is not added. The result is 5000
        // where appliesUpdate got 7000.
        update(0, PlaybackInfo(new.timeline, PeriodId("b", true), 5000, 0), reason = 1)
        assertEquals(listOf<Any>(1, 5000L, 1), discontinuity())
    }
}
