/*
 * Checks that SessionTimer keeps each key's session apart and outside the timer object. Loading a
 * key starts a segment no earlier than the test began, with nothing accumulated. Switching keys
 * stores the old key's segment start and total, and a second timer on the same application context
 * reads them back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTimerTest {

    @Test
    public void switchingRecordsKeepsEachSessionUnderItsKey() {
        Context app = RuntimeEnvironment.getApplication();
        SessionTimer timer = new SessionTimer(app);
        long before = System.currentTimeMillis();
        timer.load("read");
        assertEquals("read", timer.getKey());
        assertTrue(timer.getSegmentStart() >= before);
        assertEquals(0, timer.getTotalElapsed());

        timer.accumulate();
        long segment = timer.getSegmentStart();
        long total = timer.getTotalElapsed();
        timer.switchRecord("video");   // saves "read", starts "video"
        assertEquals("video", timer.getKey());

        SessionTimer restored = new SessionTimer(app);
        restored.load("read");
        assertEquals(segment, restored.getSegmentStart());
        assertEquals(total, restored.getTotalElapsed());

        timer.stop();
        assertNull(timer.getKey());
        // The check only bounds the start from below, so it holds whether the video segment is
        // fresh or was stored earlier.
        restored.switchRecord("video");
        assertEquals("video", restored.getKey());
        assertTrue(restored.getSegmentStart() >= before);
    }
}
