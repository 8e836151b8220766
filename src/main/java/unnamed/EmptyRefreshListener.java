/*
 * No-op implementation of MultiRefreshListener, with every header, footer, refresh, load-more and
 * state callback left empty, so a subclass can override only the callbacks it needs and ignore the
 * rest.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class EmptyRefreshListener implements MultiRefreshListener {
    /**
     * Header callbacks receive a LoadMoreController and footer callbacks a ViewConfig; none of the
     * arguments is read here.
     */
    @Override
    public void onHeaderMoving(LoadMoreController header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(LoadMoreController header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(LoadMoreController header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(LoadMoreController header, boolean success) {

    }

    @Override
    public void onFooterMoving(ViewConfig footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(ViewConfig footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(ViewConfig footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(ViewConfig footer, boolean success) {

    }

    /**
     * Neither onRefresh nor onLoadMore touches the passed layout, so anything that must end a
     * refresh or load has to happen in an override.
     */
    @Override
    public void onRefresh(@NonNull AdConfig refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull AdConfig refreshLayout) {

    }

    @Override
    public void onStateChanged(@NonNull AdConfig refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
