/*
 * Builds ready-made view animations: slides, scales, fades and a combined entrance animator. Each
 * builder returns an unstarted animation or animator, so the caller must attach it to a view and
 * start it. SimpleAnimationListener supplies empty callbacks so that subclasses override only the
 * events they need.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimHelper {

    /**
     * 创建平移动画
     */
    public static Animation createTranslateAnimation(float fromYDelta, float toYDelta, int durationMillis) {
        // The Y deltas are fractions of the parent's height while X stays at 0; for example, 1 to
        // 0 slides the view up from one parent height below into place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromYDelta,
                Animation.RELATIVE_TO_PARENT, toYDelta);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * 缩放动画
     */
    public static Animation createZoomAnimation(boolean isIn) {
        // With isIn true the view scales from 0 to 1 on both axes about its own center (0.5, 0.5);
        // with false it scales from 1 to 0. Either way it runs for 360 ms.
        return createScaleAnimation(isIn ? 0f : 1f, isIn ? 1f : 0f, isIn ? 0f : 1f, isIn ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    /**
     * 缩放动画
     */
    public static Animation createScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        scaleAnimation.setDuration(360);
        return scaleAnimation;
    }

    /**
     * 透明渐变动画
     */
    public static Animation createFadeAnimation(boolean isIn) {
        // Fades in from 0 to 1 or out from 1 to 0; the AccelerateInterpolator starts the change
        // slowly and speeds it up over the 360 ms.
        Animation animation = new AlphaAnimation(isIn ? 0f : 1f, isIn ? 1f : 0f);
        animation.setDuration(360);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    public static Animation createVerticalSlideAnimation(int fromYDelta, int toYDelta, int durationMillis) {
        // The four-argument TranslateAnimation takes absolute pixel deltas, unlike
        // createTranslateAnimation's parent-relative fractions.
        Animation animation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * 进入动画
     */
    public static AnimatorSet createEntranceAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // A null view yields an empty AnimatorSet, so starting it animates nothing.
        if (view != null) {
            // Slides the view up from 250 px below over 400 ms while raising alpha from 0.4 to 1
            // over 375 ms, so the fade ends 25 ms before the slide does.
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 250f, 0).setDuration(400),
                    ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1f).setDuration(375));
        }

        return animatorSet;
    }

    /**
     * Abstract with no-op bodies, so it can only be used through a subclass that overrides the
     * callbacks it needs.
     */
    public abstract static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
