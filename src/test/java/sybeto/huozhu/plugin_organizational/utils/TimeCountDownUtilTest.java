/*
 * Checks the countdown that TimeCountDownUtil posts through EventBus. The test registers itself as
 * a subscriber, starts the countdown from 60 and advances Robolectric's main looper, collecting
 * each event's current label. A countdown from 60 gives 60 events: 59S down to 1S and then 获取验证码,
 * after which isCountDowning is false.
 */
package sybeto.huozhu.plugin_organizational.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeCountDownUtilTest {
    private final List<String> labels = new ArrayList<>();

    @Subscribe
    public void onEvent(CountDownEvent event) {
        // EventBus calls this on the posting thread by default, so labels fills as the looper runs
        // the countdown.
        labels.add(event.current);
    }

    @Test
    public void postSendsAnEventEachSecondThenTheResetLabel() {
        TimeCountDownUtil.currentTime = 60;
        EventBus.getDefault().register(this);
        TimeCountDownUtil.getInstance().post();
        // Two seconds give two events, so index 1 holds 58S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("58S", labels.get(1));
        assertTrue(TimeCountDownUtil.getInstance().isCountDowning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        EventBus.getDefault().unregister(this);
        assertEquals(60, labels.size());
        assertEquals("59S", labels.get(0));
        assertEquals("1S", labels.get(58));
        assertEquals("获取验证码", labels.get(59));
        assertFalse(TimeCountDownUtil.getInstance().isCountDowning());
    }
}
