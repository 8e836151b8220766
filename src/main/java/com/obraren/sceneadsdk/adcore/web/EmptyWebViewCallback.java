/*
 * Implements every WebViewCallback method as an empty body, so it can be passed where a callback
 * is required but no reaction is wanted.
 */
package com.obraren.sceneadsdk.adcore.web;

/**
 * WebViewCallback空实现
 *
 */
public class EmptyWebViewCallback implements WebViewCallback {

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onLoadUrl(String url) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReceivedTitle(String title) {

    }
}
