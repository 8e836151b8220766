/*
 * Hosts a WebView built in code as the whole content view, and loads the url taken from an intent
 * extra whose key comes from StringDecryptor. If the url is missing or empty, the page stays
 * blank.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 通用网页页面：打开启动参数带来的链接
 */
public class CommonWebViewActivity extends Activity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(StringDecryptor.decryptStringAlt(""));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released together
        // with the page.
        webView.destroy();
        super.onDestroy();
    }
}
