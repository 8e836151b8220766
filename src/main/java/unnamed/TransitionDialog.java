/*
 * Shows a non-cancelable transition dialog with a Lottie animation and cycling loading text, and
 * closes it automatically after 5 seconds. onCreate creates the Timer and posts the text cycling,
 * and onStart schedules dismissRunnable on the main thread. dismiss stops the timer and removes
 * the pending auto-dismiss, so the order in which a manual or an automatic dismissal happens does
 * not matter.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.Timer;
import java.util.TimerTask;

public class TransitionDialog extends Dialog {

    /**
     * Counts the loading-text frames; it is wrapped modulo 4 on each tick.
     */
    private int loadingStep = 1;
    private Timer timer;
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Held in a field so that dismiss can remove the same runnable instance that onStart posted.
     */
    private Runnable dismissRunnable = () -> dismissIfShowing();

    public TransitionDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        setCancelable(false);
    }

    // 每 500ms 循环切换加载文案
    private void startLoadingTextAnimation(final TextView textView) {
        // The timer is null after dismiss, so cycling that is posted late never starts on a
        // dismissed dialog.
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the text change is
                    // posted back to the view's thread.
                    textView.post(() -> updateLoadingText(textView));
                }

                private void updateLoadingText(TextView textView) {
                    // Starting from 1, the ticks run steps 1, 2, 3 and then 0, where nothing is
                    // set. The third text therefore stays for two 500 ms ticks, giving a 2-second
                    // cycle whose first tick fires immediately.
                    loadingStep = loadingStep % 4;
                    if (loadingStep == 1) {
                        textView.setText(StringDecryptor.decryptStringAlt(""));
                    } else if (loadingStep == 2) {
                        textView.setText(StringDecryptor.decryptStringAlt(""));
                    } else if (loadingStep == 3) {
                        textView.setText(StringDecryptor.decryptStringAlt(""));
                    }

                    loadingStep++;
                }
            }, 0, 500);
        }
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Cancelling and purging the timer and then nulling it stops further text ticks and lets
        // the timer thread end.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;

        // Removes the pending auto-dismiss so that it cannot fire after a manual dismiss.
        ThreadUtils2.removeMainCallbacks(dismissRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_transition, null));

        timer = new Timer();

        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_view);
        // Loads and plays the Lottie asset 300 ms after the content view is set.
        lottieAnimationView.postDelayed(() -> {
            lottieAnimationView.setAnimation(StringDecryptor.decryptStringAlt(""));
            lottieAnimationView.playAnimation();
        }, 300);

        TextView loadingTextView = findViewById(R.id.loading_text);
        loadingTextView.post(() -> startLoadingTextAnimation(loadingTextView));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Every onStart schedules a dismiss 5000 ms later; dismissIfShowing makes it do nothing if
        // the dialog is already closed.
        ThreadUtils2.postMainDelayed(dismissRunnable, 5 * 1000);
    }
}
