/*
 * Callbacks that a screen hosting a web page provides. Page-side code uses them to toggle
 * pull-to-refresh, back handling, reload after login and lifecycle forwarding, to set action
 * buttons from a string, to close or reload the page, and to read the activity and the page title.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebViewHost {

    /*启用下拉刷新*/
    void enablePullToRefresh(boolean enable);

    void reload();

    /*关闭页面*/
    void close();

    void enableOnBackPressed(boolean enable);

    /**
     * 页面登录后需要刷新
     */
    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void setActionButtons(String str);

    Activity getActivity();

    String getWebviewTitle();

}
