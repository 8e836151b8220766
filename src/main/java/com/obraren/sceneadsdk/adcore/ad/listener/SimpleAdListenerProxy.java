/*
 * Forwards every ad event to a wrapped IAdListener and skips the call when that listener is null.
 * The show failure that carries ErrorInfo is the one event routed differently, because a separate
 * IAdListener2 can take it. Subclasses can override single callbacks to intercept them.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * 广告回调代理：把回调转给被代理的监听器，子类按需拦截
 */
public class SimpleAdListenerProxy implements IAdListener2 {

    private final IAdListener listener;
    private final IAdListener2 showFailListener;

    /**
     * @param listener         被代理的监听器
     * @param showFailListener 带错误信息的展示失败回调，为空时交给被代理的监听器
     */
    public SimpleAdListenerProxy(IAdListener listener, IAdListener2 showFailListener) {
        this.listener = listener;
        this.showFailListener = showFailListener;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        if (listener != null) {
            listener.onAdFailed(msg);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShowed() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    @Override
    public void onAdShowFailed() {
        if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // The order is the dedicated listener first, then the wrapped listener if it is an
        // IAdListener2, and otherwise the plain onAdShowFailed. That last path drops the ErrorInfo
        // and does nothing when the wrapped listener is null.
        if (showFailListener != null) {
            showFailListener.onAdShowFailed(errorInfo);
        } else if (listener instanceof IAdListener2) {
            ((IAdListener2) listener).onAdShowFailed(errorInfo);
        } else {
            onAdShowFailed();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onVideoFinish() {
        if (listener != null) {
            listener.onVideoFinish();
        }
    }

    @Override
    public void onRewardFinish() {
        if (listener != null) {
            listener.onRewardFinish();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (listener != null) {
            listener.onStimulateSuccess();
        }
    }
}
