/*
 * A modal dialog counts down from a given duration, shows the remaining time as minutes and
 * seconds, and closes itself at zero. Showing the dialog starts or restarts an inner
 * CountDownTimer that ticks once a second, and stopping it cancels and drops the timer. The close
 * button and the timer's finish both go through dismiss, which calls the listener's onDismiss. The
 * OK button only calls onConfirm and leaves the dialog open.
 */
package com.quavafen.stepaward.module.dialog.countdown;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecryptor;

public class CountdownDialog extends Dialog {

    private TextView numberText;
    private CountdownTimer timer;
    /**
     * Total countdown length in milliseconds, set at construction and reused each time a new timer
     * is created.
     */
    private long durationMillis = 0;
    private  CountdownListener listener = null;
    private Activity activity = null;

    public CountdownDialog(Activity activity, long durationMillis, CountdownListener listener) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are disabled, so the dialog closes through the close
        // button, the timer's finish or an explicit dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
        this.durationMillis = durationMillis;
        this.activity = activity;

        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(activity).inflate( R.layout.countdown_dialog_layout, null, false);
        numberText = contentView.findViewById(R.id.countdown_num);

        contentView.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(this::onOkClick);

        setContentView(contentView);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startTimer(){
        if(timer == null){
            timer = new CountdownTimer(durationMillis,1000);
        }
        // Cancelling before start makes a repeated show restart the count from the full duration
        // rather than run a second pending countdown alongside the first.
        timer.cancel();
        timer.start();
    }

    @SensorsDataInstrumented
    private void onOkClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the timer makes the next show build a fresh one with the same duration.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        startTimer();
    }

    private class CountdownTimer extends CountDownTimer{

        public CountdownTimer(long l, long l1) {
            super(l, l1);
        }
        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onTick(long time) {
            // Example: 125400 ms becomes 125 s, so minute is 2 and second is 5. Each part below 10
            // gets the decrypted prefix, values of 10 and above print as plain numbers, and a
            // second decrypted string joins the two parts. Minutes are not capped at 59: 3700 s
            // gives minute 61.
            time = time/1000; //去除毫秒部分
            int minute = (int) (time/60);
            int second = (int) (time%60);
            String minuteStr = minute < 10 ? StringDecryptor.decryptString("HQ==")+minute : minute+"";
            String secondStr = second < 10 ? StringDecryptor.decryptString("HQ==")+second : second+"";
            String day1 = minuteStr + StringDecryptor.decryptString("Fw==")+secondStr;
            numberText.setText(day1);
        }
    }



    public interface CountdownListener {

        void onConfirm();

        void onDismiss();
    }

}
