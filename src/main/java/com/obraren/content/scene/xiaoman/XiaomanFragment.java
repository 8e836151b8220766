package com.obraren.content.scene.xiaoman;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * A Xiaoman scene's page: its native fragment shows the scene's web page from the content
 * server; back goes back in the page or asks the host to finish.
 */
public class XiaomanFragment {

    private final XiaomanWebFragment nativeFragment;
    private XiaomanExtra extra;

    XiaomanFragment(String sceneId) {
        nativeFragment = XiaomanWebFragment.newInstance(sceneId);
        nativeFragment.setOwner(this);
    }

    public void setExtraFunction(XiaomanExtra extra) {
        this.extra = extra;
    }

    public Fragment getNativeFragment() {
        return nativeFragment;
    }

    public void backPressed() {
        WebView webView = nativeFragment.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (extra != null) {
            extra.onFinishActivity();
        }
    }

    public void destroy() {
        WebView webView = nativeFragment.getWebView();
        if (webView != null) {
            webView.destroy();
        }
    }

    void onReceivedTitle(String title) {
        if (extra != null) {
            extra.onReceivedTitle(title);
        }
    }
}
