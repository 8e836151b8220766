/*
 * Declares four callbacks, for a progress value, a URL being loaded, completion and a received
 * title.
 */
package com.obraren.sceneadsdk.adcore.web;

/**
 * Web回调
 *
 */
public interface WebViewCallback {

    void onProgress(int progress);

    void onLoadUrl(String url);

    void onComplete();

    void onReceivedTitle(String title);
}
