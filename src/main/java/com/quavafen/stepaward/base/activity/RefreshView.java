/*
 * Callbacks a list screen implements so refresh and load-more can end and show empty or error
 * states.
 */
package com.quavafen.stepaward.base.activity;

public interface RefreshView {

    /**
     * 下拉刷新完成
     */
    void finishRefresh();

    /**
     * 上拉加载更多完成
     */
    void finishLoadMore();

    /**
     * 显示空视图
     */
    void showEmpty();

    /**
     * 显示错误视图
     */
    void showError();
}
