/*
 * Base wrapper that gives ads from different platforms one interface for reading text and images
 * and for binding to views the caller has rendered. registerView forwards to the subclass's
 * doRegister, and subclasses report shows and clicks through notifyAdShow and notifyAdClick, which
 * reach the stored IAdListener. mImageUrlList is shared with subclasses as a lazily filled cache.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * 原生广告数据：各广告平台的原生广告对象包装成统一的接口，由使用方自行渲染
 *
 * @param <T> 广告平台的原生广告对象
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;
    protected List<String> mImageUrlList;
    /**
     * May be null, in which case the notify methods do nothing; setAdListener can replace it at
     * any time, and later notifications go to the new listener.
     */
    private IAdListener adListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.adListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 把广告绑定到使用方渲染好的视图上（曝光、点击由广告平台回调）
     */
    public void registerView(ViewGroup container, View view) {
        doRegister(container, view);
    }

    public void registerView(ViewGroup container, List<View> clickViews) {
        doRegister(container, clickViews);
    }

    protected abstract void doRegister(ViewGroup container, View view);

    protected abstract void doRegister(ViewGroup container, List<View> clickViews);

    protected void notifyAdShow() {
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    protected void notifyAdClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public abstract int getAdTag();

    public abstract boolean isIsApp();

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract String getIconUrl();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getBtnText();

    public abstract View getAdvancedView();

    public abstract List<String> getImageUrlList();

    public abstract void unRegisterView();

    /**
     * The default gives no tag URL; subclasses override it to supply one.
     */
    public String getAdTagUrl() {
        return null;
    }
}
