/*
 * Runs a floating pendant that counts clicks against a configured maximum and shows a countdown to
 * the end of the current day. loadConfig fetches the maximum and the remaining count, turns the
 * remaining count into clicks already made, and starts counting if any clicks remain. While the
 * view is attached, later remaining counts arrive on the main thread through EventBus. Each click
 * may show a video-ad transition, increments the counter, records a statistics event and forwards
 * to an optional listener. The overridden setVisibility shows the view only while countEnough is
 * set and otherwise hides it and ends counting.
 */
package com.quavafen.stepaward.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.view.AdHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.common.events.JindouReminChangeEvent;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.controller.JindouFloatController;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.obraren.sceneadsdk.support.functions.video_ad_transition.VideoAdTransitionController;
import com.obraren.sceneadsdk.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JindouView extends FrameLayout implements View.OnClickListener {
    /**
     * Event names passed to track for the start, end and each click of a counting session.
     */
    private static final String EVENT_START = StringDecryptor.decryptStringAlt("");
    private static final String EVENT_END = StringDecryptor.decryptStringAlt("");
    private static final String EVENT_CLICK = StringDecryptor.decryptStringAlt("");

    private static final int MILLIS_PER_SECOND = 1000;
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_MINUTE = 60;
    /**
     * Milliseconds between shakes, consumed one second per timer tick.
     */
    private static final int SHAKE_INTERVAL = 5 * 1000;

    private SceneAdRequest adRequest;
    private OnClickListener clickListener;

    private CountDownTimer countDownTimer;

    private AdHelper adHelper;
    private AppCompatTextView countView;
    private ObjectAnimator shakeAnimator;

    /**
     * Starts at SHAKE_INTERVAL and drops by 1000 per tick, so it reaches exactly 0 on every fifth
     * tick; any other interval must stay a multiple of 1000 or the equality test in onTick never
     * fires.
     */
    private int shakeCountdown;

    private int clickTimes;
    private int maxClickTimes;
    private boolean countEnough;
    /**
     * Set by setCurrentClickTimes and never cleared; it gates tracking, shaking and the finishing
     * logic.
     */
    private boolean started;
    /**
     * Makes finishCounting run at most once, and keeps onAttachedToWindow from restarting a
     * finished countdown.
     */
    private boolean finished;

    public JindouView(Context context) {
        this(context, null);
    }

    public JindouView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.layout_jindou_floatwindow, this);

        // Only builds the timer here; it is started by setCurrentClickTimes or onAttachedToWindow.
        startCountdown(Calendar.getInstance());

        shakeCountdown = SHAKE_INTERVAL;
        finished = false;
    }

    private void updateCountText() {
        // Produces the clicks made, a separator, then the maximum.
        String ai = clickTimes + StringDecryptor.decryptStringAlt("");

        ai += maxClickTimes;
        countView.setText(ai);
    }

    // Counts down to 23:59:59 of the given day; the view shakes periodically once started.
    private void startCountdown(Calendar rightNow) {
        // Moves the given day to 23:59:59; with the current time at 23:00:00 the timer gets
        // 3,599,000 ms.
        rightNow.set(Calendar.HOUR_OF_DAY, 23);
        rightNow.set(Calendar.MINUTE, 59);
        rightNow.set(Calendar.SECOND, 59);

        Calendar unixNow = Calendar.getInstance();
        long startMillis = rightNow.getTimeInMillis() - unixNow.getTimeInMillis();

        countDownTimer = new CountDownTimer(startMillis, MILLIS_PER_SECOND) {
            @Override
            public void onFinish() {
                Calendar rightNow = Calendar.getInstance();
                // a second past this count's end (23:59:59) is the next day: count to its end
                rightNow.add(Calendar.SECOND, 1);

                // The old timer is cancelled before startCountdown replaces the field, since that
                // reference is lost afterwards.
                countDownTimer.cancel();
                startCountdown(rightNow);
                countDownTimer.start();
            }

            @Override
            public void onTick(long millisUntil) {
                // With 3,599,000 ms left, seconds is 3599, hours 0, minutes 59 and seconds 59.
                int seconds = (int) (millisUntil / MILLIS_PER_SECOND);
                int hours = seconds / SECONDS_PER_HOUR;
                seconds -= hours * SECONDS_PER_HOUR;
                int minutes = seconds / SECONDS_PER_MINUTE;
                seconds -= minutes * SECONDS_PER_MINUTE;

                String timeStr = JindouView.this.twoDigits(hours) + StringDecryptor.decryptStringAlt("") + twoDigits(minutes) + StringDecryptor.decryptStringAlt("") + twoDigits(seconds);

                // Once a click has been counted, the time is no longer written, so the click text
                // set by updateCountText stays in place.
                if (clickTimes == 0) {
                    countView.setText(timeStr);
                }

                if (started) {
                    shakeCountdown -= MILLIS_PER_SECOND;
                    if (shakeCountdown == 0) {
                        shakeCountdown = SHAKE_INTERVAL;
                        // The animator is built in onFinishInflate.
                        shakeAnimator.start();
                    }
                }
            }
        };
    }

    private void updateClickTimes(int current) {
        clickTimes = current;
        // Reaching the maximum hides the view, and that hide also ends counting through
        // setVisibility.
        if (clickTimes >= maxClickTimes) {
            setVisibility(GONE);
        } else {
            refreshCountText();
        }
    }

    private void finishCounting() {
        if (started && !finished) {
            finished = true;
            countDownTimer.cancel();
            track(EVENT_END);
        }
    }

    private String twoDigits(int value) {
        // Values below 10 get a constant prefix so each field keeps two characters.
        return value < 10 ? StringDecryptor.decryptStringAlt("") + value : String.valueOf(value);
    }

    private void track(String event) {
        if (started) {
            JSONObject data = new JSONObject();
            try {
                // A JSONException is only printed, and the statistics call below still runs with
                // whatever data was built.
                data.put(StringDecryptor.decryptStringAlt(""), event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsManager.getIns(getContext()).doStatistics(StringDecryptor.decryptStringAlt(""), data);
        }
    }

    private void initAdHelper() {
        // Removes the listener set in onFinishInflate, so clicks arrive only through the
        // AdHelper's click handler, which calls onClick.
        setOnClickListener(null);
        adHelper = new AdHelper(this);
        adHelper.setClickHandler(JindouView.this::onClick);
    }

    // Children never receive touches; the whole view acts as one button.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs every touch action before normal dispatch.
        LogUtils.logw(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    private void refreshCountText() {
        // At zero clicks the text is left for onTick, which shows the remaining time.
        if (clickTimes > 0) {
            updateCountText();
        }
    }

    private int calcRemaining(int total) {
        // Converts a remaining count into clicks already made; with a maximum of 10, a remaining
        // count of 3 gives 7, and 12 gives 0.
        int remaining = maxClickTimes - total;
        if (remaining < 0) {
            remaining = 0;
        }
        return remaining;
    }

    private void setCountEnough(boolean countEnough) {
        // The field must be set before the setVisibility calls below, because the override shows
        // the view only while countEnough is true.
        this.countEnough = countEnough;

        // Once counting has started and the maximum is reached, the flag is forced off so that no
        // later VISIBLE request can show the view.
        if (started && clickTimes >= maxClickTimes) {
            this.countEnough = false;
            setVisibility(GONE);
        } else if (countEnough) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void setCurrentClickTimes(int clickTimes) {
        // Must come before track below, which records nothing until started is true.
        started = true;
        this.clickTimes = clickTimes;
        if (this.clickTimes >= maxClickTimes) {
            setVisibility(GONE);
        } else {
            track(EVENT_START);
            if (adHelper == null) {
                initAdHelper();
            }
            refreshCountText();
            countDownTimer.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReminCountChange(JindouReminChangeEvent event) {
        if (event == null) {
            return;
        }
        // Events that arrive before loadConfig succeeds are ignored; a remaining count of 0 yields
        // clicks equal to the maximum and hides the view.
        if (started) {
            int reminCount = event.getData();
            updateClickTimes(calcRemaining(reminCount));
            setCountEnough(reminCount > 0);
        }
    }

    public void loadConfig(SceneAdPath adPath) {
        adRequest = new SceneAdRequest(StringDecryptor.decryptStringAlt(""), adPath);

        JindouFloatController.getInstance().getConfig(new ICommonRequestListener<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig result) {
                if (result != null) {
                    maxClickTimes = result.getConfig();
                    if (result.getRemain() > 0) {
                        // Called before setCurrentClickTimes, while started may still be false, so
                        // the view is made visible; a failed or null config leaves the view
                        // hidden.
                        setCountEnough(true);
                        setCurrentClickTimes(calcRemaining(result.getRemain()));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (adHelper == null && started) {
            initAdHelper();
        }

        // Detaching cancels the timer, so a new one is built from the current time on each attach
        // while counting is unfinished.
        if (started && !finished) {
            startCountdown(Calendar.getInstance());
            countDownTimer.start();
        }

        // Registered on every attach and unregistered on every detach, so event delivery follows
        // attachment.
        EventBus.getDefault().register(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == this) {
            Activity activity = null;

            // The transition is shown only when an activity can be found, either from the view's
            // context or the SDK's current activity.
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else {
                activity = SceneAdSdk.getCurrentActivity();
            }

            if (activity != null) {
                VideoAdTransitionBean videoAdTransitionBean = new VideoAdTransitionBean();
                videoAdTransitionBean.setAdRequest(adRequest);
                videoAdTransitionBean.setCoin(JindouFloatController.getInstance().getCoin());

                VideoAdTransitionController.getIns().showTransitionIfNeed(getContext(), videoAdTransitionBean, null);
            }

            // Increments the click counter and stores the new count as the view's tag.
            v.setTag(++clickTimes);

            track(EVENT_CLICK);

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);

        // Cancels the timer even when counting never started, since the constructor always creates
        // one.
        countDownTimer.cancel();

        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        setVisibility(GONE);
        countView = findViewById(R.id.tv_content);

        // Swings between -10 and 10 for 100 ms, repeated 3 times in reverse, so four swings last
        // about 400 ms; rotation is reset to 0 at the end.
        shakeAnimator = ObjectAnimator.ofFloat(this, StringDecryptor.decryptStringAlt(""), -10.0f, 10.0f);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                JindouView.this.setRotation(0f);
            }
        });
        shakeAnimator.setDuration(100);
        shakeAnimator.setRepeatCount(3);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any request other than VISIBLE while countEnough holds ends counting and hides the view,
        // even a request for INVISIBLE.
        if (visibility == VISIBLE && countEnough) {
            super.setVisibility(VISIBLE);
        } else {
            finishCounting();
            super.setVisibility(GONE);
        }
    }
}
