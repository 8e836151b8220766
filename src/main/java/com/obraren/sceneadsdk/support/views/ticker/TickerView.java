/*
 * Text view that can count from the number it shows to a new one with a ValueAnimator, using a
 * settable duration (350 ms by default) and an optional interpolator.
 */
package com.obraren.sceneadsdk.support.views.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A text view for numbers that change, such as the coin balance.
 */
public class TickerView extends AppCompatTextView {

    private long animationDuration = 350;
    private Interpolator animationInterpolator;
    private ValueAnimator animator;

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAnimationInterpolator(Interpolator animationInterpolator) {
        this.animationInterpolator = animationInterpolator;
    }

    /**
     * Shows the text; with animate, a number counts up (or down) to it from the number shown.
     */
    public void setText(String text, boolean animate) {
        if (animator != null) {
            // Cancelling a running animation fires its end listener, which sets that animation's
            // final text, so the new count starts from the last target rather than a midway value.
            animator.cancel();
        }
        BigDecimal from = parse(getText().toString());
        BigDecimal to = parse(text);
        if (!animate || from == null || to == null) {
            setText(text);
            return;
        }
        // Frames are rounded to the target's decimal places, so counting from 10 to 12.50 shows
        // two decimals; a negative scale such as that of 1E+3 is clamped to 0.
        int scale = Math.max(0, to.scale());
        animator = ValueAnimator.ofFloat(from.floatValue(), to.floatValue());
        animator.setDuration(animationDuration);
        if (animationInterpolator != null) {
            animator.setInterpolator(animationInterpolator);
        }
        animator.addUpdateListener(a -> setText(new BigDecimal(String.valueOf(a.getAnimatedValue()))
                .setScale(scale, RoundingMode.HALF_UP).toPlainString()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The exact text is set last, since the float frames may not land exactly on the
                // target.
                setText(text);
            }
        });
        animator.start();
    }

    private static BigDecimal parse(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
