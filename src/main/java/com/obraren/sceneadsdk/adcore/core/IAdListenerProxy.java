/*
 * Sits between an ad and an outside listener. Load success and failure go only to the
 * LoadResultReceiver. Display is reported to the receiver first and then to the listener. Every
 * other event is forwarded to the listener when one is set. The listener can be swapped or cleared
 * later, but the receiver is fixed at construction.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * 包装外部监听器的广告回调，加载结果交给加载器处理，其余事件转发给外部监听器
 */
public class IAdListenerProxy implements IAdListener2 {

    /**
     * 加载结果的接收方
     */
    public interface LoadResultReceiver {
        void onLoadSucceeded();

        void onLoadFailed(String msg);

        void onShowed();
    }

    private IAdListener sourceListener;
    /**
     * Used without a null check in onAdLoaded, onAdFailed and onAdShowed, so it must be non-null.
     */
    private final LoadResultReceiver receiver;

    public IAdListenerProxy(IAdListener sourceListener, LoadResultReceiver receiver) {
        this.sourceListener = sourceListener;
        this.receiver = receiver;
    }

    public IAdListener getSourceListener() {
        return sourceListener;
    }

    /**
     * Passing null detaches the outside listener; forwarded events are then dropped.
     */
    public void setSourceListener(IAdListener sourceListener) {
        this.sourceListener = sourceListener;
    }

    /**
     * Load results never reach sourceListener, only the receiver.
     */
    @Override
    public void onAdLoaded() {
        receiver.onLoadSucceeded();
    }

    @Override
    public void onAdFailed(String msg) {
        receiver.onLoadFailed(msg);
    }

    @Override
    public void onAdClicked() {
        if (sourceListener != null) {
            sourceListener.onAdClicked();
        }
    }

    /**
     * The receiver is told first, so load bookkeeping runs before the outside listener reacts to
     * the display.
     */
    @Override
    public void onAdShowed() {
        receiver.onShowed();
        if (sourceListener != null) {
            sourceListener.onAdShowed();
        }
    }

    @Override
    public void onAdShowFailed() {
        if (sourceListener != null) {
            sourceListener.onAdShowFailed();
        }
    }

    /**
     * A listener that only implements IAdListener falls back to the no-argument call, and the
     * ErrorInfo is lost. A null listener also takes this path and is then skipped by its null
     * check.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        if (sourceListener instanceof IAdListener2) {
            ((IAdListener2) sourceListener).onAdShowFailed(errorInfo);
        } else {
            onAdShowFailed();
        }
    }

    @Override
    public void onAdClosed() {
        if (sourceListener != null) {
            sourceListener.onAdClosed();
        }
    }

    @Override
    public void onVideoFinish() {
        if (sourceListener != null) {
            sourceListener.onVideoFinish();
        }
    }

    @Override
    public void onRewardFinish() {
        if (sourceListener != null) {
            sourceListener.onRewardFinish();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (sourceListener != null) {
            sourceListener.onSkippedVideo();
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (sourceListener != null) {
            sourceListener.onStimulateSuccess();
        }
    }
}
