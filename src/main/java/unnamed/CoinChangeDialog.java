/*
 * Shows a dialog with a coin icon and ticker text, then flies a copy of the icon toward a target
 * view in a separate window. The constructor fills the layout and posts showFlyAnimation, which
 * places an overlay copy at the icon's screen position, hides the dialog's own icon and builds the
 * animator without starting it. show() schedules a cancel after 2000 ms. Dismissal removes that
 * pending cancel and, if an animator exists, starts it 300 ms later. When the flight ends, the
 * overlay is removed and the end listener is called.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ThreadUtils2;

public class CoinChangeDialog extends Dialog {

    /**
     * Cancels only while the dialog is still showing, so the delayed close that show() posts does
     * nothing after an earlier dismissal.
     */
    private Runnable dismissRunnable = () -> {
        dismissIfShowing();
    };
    private ImageView coinIcon;
    /**
     * Set in showFlyAnimation and started only from onDismissed; it stays null when toView is null
     * or when the dialog is dismissed before the posted setup runs, and then no flight happens.
     */
    private ValueAnimator animator;


    /**
     * Called once, after the flying icon reaches the target and its overlay view is removed.
     */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public CoinChangeDialog(@NonNull Context context, String changeText, View toView, AnimationEndListener endListener) {
        super(context, R.style.common_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_coin_change_perceive, null, false);
        coinIcon = rootView.findViewById(R.id.iv_coin);
        TickerView changeTextView = rootView.findViewById(R.id.tv_coin);
        changeTextView.setText(StringDecryptor.decryptStringAlt(""));
        changeTextView.setText(changeText);
        setContentView(rootView);
        // Dismissal, whether from the user or the 2000 ms auto-cancel, is what triggers the
        // flight.
        setOnDismissListener(this::onDismissed);
        // Posted so that coinIcon is laid out before its screen position is read; before layout
        // getLocationOnScreen would report zeros.
        coinIcon.post(() -> {
            showFlyAnimation(toView, endListener);
        });
    }

    /**
     * 显示飞行效果动画
     *
     * @param toView 目标view
     */
    private void showFlyAnimation(View toView, AnimationEndListener endListener) {
        // With no target the animator is never built, so onDismissed skips the flight and
        // endListener is never called.
        if (toView == null) {
            return;
        }
        int currentLocation[] = new int[2];
        coinIcon.getLocationOnScreen(currentLocation);
        Log.e(StringDecryptor.decryptStringAlt(""), currentLocation[0] + StringDecryptor.decryptStringAlt("") + currentLocation[1]);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecryptor.decryptStringAlt(""));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        View iconView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_change_perceive_2, null);
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.x = currentLocation[0];
        // The overlay's START|TOP origin is below the status bar, so the status bar height is
        // subtracted from the screen y to place the copy exactly over the icon.
        params.y = (currentLocation[1] - StatusBarUtils.getStatusBarHeight(getContext().getResources()));
        // Not focusable, so the overlay does not take key input from the window beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        iconView.setLayoutParams(params);
        windowManager.addView(iconView, params);
        // Runs after the overlay is drawn, so only one coin is visible at a time.
        iconView.post(this::hideIcon);

        int toLocation[] = new int[2];
        toView.getLocationOnScreen(toLocation);
        // Vertical travel is the animated value, using the same status-bar correction; horizontal
        // travel is interpolated from the fraction in the update listener.
        animator = ValueAnimator.ofInt(params.y, toLocation[1] - StatusBarUtils.getStatusBarHeight(getContext().getResources()));
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            params.y = (int) animation.getAnimatedValue();
            // Linear in the fraction: start x 100, target x 500, fraction 0.5 gives 100 - (100 -
            // 500) * 0.5 = 300.
            params.x = (int) (currentLocation[0] - (currentLocation[0] - toLocation[0]) * animation.getAnimatedFraction());
            // Alpha and scale fall from 1 at the start to 0.4 at the end (1 - 1 * 0.6).
            iconView.setAlpha((float) (1 - animation.getAnimatedFraction() * 0.6));
            iconView.setScaleX((float) (1 - animation.getAnimatedFraction() * 0.6));
            iconView.setScaleY((float) (1 - animation.getAnimatedFraction() * 0.6));
            windowManager.updateViewLayout(iconView, params);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (iconView != null) {
                    // Removed synchronously, so the overlay is gone before the listener is told
                    // the flight ended.
                    windowManager.removeViewImmediate(iconView);
                }
                if (endListener != null) {
                    endListener.onAnimationEnd();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startAnimation() {
        animator.start();
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }

    private void onDismissed(DialogInterface dialog) {
        // Drops the pending auto-cancel so it cannot run after the dialog is already closed.
        ThreadUtils2.removeMainCallbacks(dismissRunnable);
        if (animator == null) {
            return;
        }
        // The flight starts 300 ms after the dialog closes, not at the moment of dismissal.
        ThreadUtils2.postMainDelayed(() -> startAnimation(), 300);
    }

    private void hideIcon() {
        coinIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setWindowAnimations(R.style.perceive_dialog_animation);
    }

    @Override
    public void show() {
        super.show();
        // Auto-close after 2000 ms; cancel() reaches the dismiss listener and so starts the
        // flight.
        ThreadUtils2.postMainDelayed(dismissRunnable, 2000);
    }
}
