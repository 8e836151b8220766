/*
 * A fragment whose view is one WebView built in code; firstInit loads a URL read from the
 * arguments, back presses step through the WebView's history, and onDestroyView frees it.
 */
package com.quavafen.stepaward.business.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.obraren.step_obraren.StringDecryptor;

/**
 * A web tab of the main screen: shows the tab's page in a WebView.
 */
public class SceneSdkWebFragment extends BaseFragment {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // firstInit uses webView without a null check, so the WebView is created before tryInit
        // runs.
        tryInit();
        return webView;
    }

    @Override
    public void firstInit() {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(StringDecryptor.decryptStringAlt(""));
        // With no arguments, or an empty or absent value under the decoded key, nothing is loaded
        // and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // True tells the caller the press went to page history; false leaves the press to the
            // caller.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            // Cleared after destroy so the null check in onBackPressed skips the destroyed
            // WebView.
            webView = null;
        }
    }
}
