/*
 * Process-wide singleton that shrinks a splash ad view into a small floating window. attach stores
 * the ad, its anchor view and the raw view's size, then sizes the window. showClickEye animates a
 * view into a corner of the root container and, when the animation ends, moves it into a
 * window-sized frame inside the cache view. showAnchored runs this for the attached anchor, so
 * attach must come first.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;
import com.obraren.step_obraren.StringDecryptor;

public class SplashClickEye {
    private static final int ALIGNMENT_LEFT = 0;
    private static final int ALIGNMENT_RIGHT = 1;

    private static final String TAG = StringDecryptor.decrypt("");

    private static volatile SplashClickEye instance;

    private TTSplashAd splashAd;
    private boolean enabled = false;
    private View anchorView;
    private int[] anchorLocation = new int[2];
    /**
     * Raw view size from attach, used as the container size when the root view reports zero width
     * or height.
     */
    private int anchorWidth;
    private int anchorHeight;

    private int edgeMargin;
    private int bottomMargin;
    private int alignment;
    private int animDuration;
    private int clickEyeWidth;
    private int clickEyeHeight;

    /**
     * No ad is attached yet, so computeSize takes the default path. Margins are converted from dp
     * to pixels, and alignment 1 selects the right edge.
     */
    private SplashClickEye() {
        computeSize();
        edgeMargin = PxUtils.dip2px(16);
        bottomMargin = PxUtils.dip2px(100);
        alignment = 1;
        animDuration = 300;

    }

    public static SplashClickEye getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (SplashClickEye.class) {
                if (instance == null) {
                    instance = new SplashClickEye();
                }
            }
        }
        return instance;
    }

    private void computeSize() {
        int wMin = Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());
        // Without an ad-supplied size, width is 30% of the shorter screen side and height follows
        // a 16:9 portrait shape: a 1080x2340 screen gives 324 by 576 pixels.
        if (splashAd == null || splashAd.getSplashClickEyeSizeToDp() == null) {
            clickEyeWidth = Math.round(wMin * 0.3f);
            clickEyeHeight = Math.round(clickEyeWidth * 16 / 9);
        } else {
            clickEyeWidth = PxUtils.dip2px(splashAd.getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight = PxUtils.dip2px(splashAd.getSplashClickEyeSizeToDp()[1]);
        }
    }

    public ViewGroup showClickEye(final View view, final ViewGroup rootView, final ViewGroup cacheView, final AnimationCallback callback) {
        if (view == null || cacheView == null) {
            return null;
        }

        final int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);

        Context c = cacheView.getContext();
        final int width = view.getWidth();
        final int height = view.getHeight();
        final int containerWidth = (rootView.getWidth() == 0 ? anchorWidth : rootView.getWidth());
        final int containerHeight = (rootView.getHeight() == 0 ? anchorHeight : rootView.getHeight());

        // These factors bring the full view down to the window size; a 1080 px wide view and a 324
        // px window give 0.3.
        float scaleX = (float) clickEyeWidth / width;
        float scaleY = (float) clickEyeHeight / height;

        float targetX;
        if (alignment == 0) {
            //app屏幕容器左侧
            targetX = edgeMargin;
        } else {
            //app屏幕容器右侧
            targetX = containerWidth - edgeMargin - clickEyeWidth;
        }
        // Target is the window's top-left corner in root coordinates. With a 1080x2340 root, a 48
        // px edge margin, a 300 px bottom margin and a 324x576 window, right alignment gives x 708
        // and y 1464.
        float targetY = containerHeight - bottomMargin - clickEyeHeight;

        // The view is reparented into the root at its original pixel size so the animation runs in
        // the root's coordinate space.
        TTSplashUtil.removeFromParent(view);
        rootView.addView(view, new FrameLayout.LayoutParams(width, height));
        final FrameLayout container = new FrameLayout(c);
        // 以左上角为缩放中心点
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate()
                .scaleX(scaleX).scaleY(scaleY)
                .x(targetX)
                .y(targetY)
                .setInterpolator(new OvershootInterpolator(0f))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (callback != null) {
                            callback.onStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Undo the scale and position set by the animation, because the view is
                        // re-added to a container already sized to the window.
                        TTSplashUtil.removeFromParent(view);
                        view.setScaleX(1);
                        view.setScaleY(1);
                        view.setX(0);
                        view.setY(0);


                        int[] cachePosition = new int[2];
                        cacheView.getLocationOnScreen(cachePosition);
                        // Offset from the cache view's screen origin: the target minus the cache
                        // view's screen position, plus the view's screen position before it moved.
                        float deltaX = (targetX - cachePosition[0]) + locationOnScreen[0];
                        float deltaY = (targetY - cachePosition[1]) + locationOnScreen[1];

                        container.addView(view, -1, -1);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(clickEyeWidth, clickEyeHeight);
                        cacheView.addView(container, params);
                        container.setTranslationX(deltaX);
                        container.setTranslationY(deltaY);

                        if (callback != null) {
                            callback.onEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });

        // Returned before the animation ends; it stays empty and detached until onAnimationEnd
        // adds it to the cache view.
        return container;
    }

    public ViewGroup showAnchored(ViewGroup rootView, ViewGroup cacheView, AnimationCallback callback) {
        if (rootView == null || cacheView == null ||
                splashAd == null || anchorView == null) {
            return null;
        }

        return showClickEye(anchorView, rootView, cacheView, callback);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TTSplashAd getSplashAd() {
        return splashAd;
    }

    public void attach(TTSplashAd splashAd, View anchorView, View rawView) {
        this.splashAd = splashAd;
        this.anchorView = anchorView;
        this.anchorView.getLocationOnScreen(anchorLocation);
        this.anchorWidth = rawView.getWidth();
        this.anchorHeight = rawView.getHeight();
        computeSize();
    }

    public void detach() {
        this.splashAd = null;
        this.anchorView = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface AnimationCallback {

        /**
         * 移动到指定位置结束
         */
        void onEnd();

        /**
         * 开始
         */
        void onStart(int duration);
    }
}
