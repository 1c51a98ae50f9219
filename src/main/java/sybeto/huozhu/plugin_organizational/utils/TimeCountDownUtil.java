/*
 * Runs a once-per-second countdown from 60 for a verification-code label, in two independent
 * forms. post() decrements the static currentTime and broadcasts each label as a CountDownEvent
 * over EventBus, while postSingle() decrements singleTime and hands each label to a CountDown
 * callback. Each tick reschedules itself on the Handler until the count reaches zero, then resets
 * the counter to 60 and emits the restart text. Because the counters are static, their state
 * outlives any one instance.
 */
package sybeto.huozhu.plugin_organizational.utils;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

public class TimeCountDownUtil {
    public static final int Time = 60;
    private static TimeCountDownUtil timeCountDownUtil;
    // 倒计时时间
    public static int currentTime = Time;

    public static int singleTime=Time;
    private Handler handler = new Handler();

    public static TimeCountDownUtil getInstance() {
        if (timeCountDownUtil == null) {
            timeCountDownUtil = new TimeCountDownUtil();
        }
        return timeCountDownUtil;
    }

    public boolean isCountDowning() {
        // This stays false during the first second after post(), because the first decrement only
        // happens when the delayed runnable fires.
        return currentTime != Time;
    }

    public String getCountStyle() {
        return currentTime + "S";
    }

    public void post() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                --currentTime;
                // Starting from 60, the sixtieth tick reaches 0. The label is then restored, the
                // counter is reset and no further tick is scheduled.
                if (currentTime == 0) {


                    EventBus.getDefault().post(new CountDownEvent("获取验证码"));
                    currentTime = Time;
                } else {
                    EventBus.getDefault().post(new CountDownEvent(currentTime + "S"));
                    // Re-posting from inside run is what chains the next one-second tick.
                    post();
                }
            }
        }, 1000);
    }


    public boolean isCountDowningSingle() {
        return singleTime != Time;
    }

    public void postSingle(final CountDown countDown) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                --singleTime;
                if (singleTime == 0) {
                    singleTime= Time;
                    countDown.setText("获取验证码");
                } else {
                    countDown.setText(singleTime + "S");
                    postSingle(countDown);
                }
            }
        }, 1000);
    }


    public interface CountDown{
        void setText(String text);
    }
}
