/*
 * Checks the one-second window against the main looper clock. After the first click, a second one
 * 999 ms later is dropped and one at 1000 ms counts, so the limit is inclusive.
 */
package sybeto.huozhu.core.utils;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoDoubleClickListenerTest {

    @Test
    public void secondTapWithinASecondIsDropped() {
        // An array so the anonymous listener can increment it.
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        // Idling the looper advances SystemClock.uptimeMillis, which the listener reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        view.performClick();
        assertEquals(1, clicks[0]);
        // Now 1000 ms after the first click, so now - lastClickTime >= 1000 lets this click
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
