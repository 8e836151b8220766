package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {

    /**
     * 返回内容视图
     *
     * @return The content view
     */
    @NonNull
    View getView();

    /**
     * @return Whether to allow you to load more
     */
    boolean isEnableLoadMore();

    /**
     * @return Can you refresh
     */
    boolean isEnableRefresh();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int value);

    /**
     * Deliver touch events
     */
    void handleTouchEvent(MotionEvent ev);

    /**
     * Return content scroll view
     */
    @NonNull
    View getScrollableView();

    void scrollContentBy(int dx, int dy, int duration);

    void onLayoutContent(CoordinatorScroller scroller, View header, View footer);

    /**
     * Sets whether loading more may be triggered while the content does not fill the view
     */
    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    /**
     * Set boundary determination controller
     *
     * @param checker 边界判定
     */
    void setScrollBoundaryDecider(ScrollabilityChecker checker);
}
