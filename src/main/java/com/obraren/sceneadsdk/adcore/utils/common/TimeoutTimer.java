/*
 * Runs a five-second Android CountDownTimer that calls the callback with 0 about every 500 ms;
 * start creates and starts it in one step, and cancel stops it.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.os.CountDownTimer;

import com.annimon.stream.function.IntConsumer;

import java.util.concurrent.TimeUnit;

public class TimeoutTimer {
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    private TimeoutTimer(IntConsumer callback) {
        timer = new CountDownTimer(TIMEOUT_MS, 500) {
            @Override
            public void onTick(long l) {
                callback.accept(0);
            }

            @Override
            public void onFinish() {

            }
        };
        // CountDownTimer posts its ticks through a Handler, so it must be created on a thread that
        // has a Looper.
        timer.start();
    }

    public static TimeoutTimer start(IntConsumer callback) {
        return new TimeoutTimer(callback);
    }

    public void cancel() {
        if (timer == null) {
            return;
        }
        timer.cancel();
    }
}
