/*
 * Adapts a TTNativeAd from the bytedance open ad SDK to NativeAd. The constructor attaches a
 * download listener tied to the AdLoader; doRegister registers the caller's views for interaction
 * and forwards the SDK's show and click callbacks to notifyAdShow and notifyAdClick. Field getters
 * read straight from the SDK object, with small null fallbacks for the icon and button text.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.csjcore.CSJSource;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染广告转换
 */
public class TTNativeAdData extends NativeAd<TTNativeAd> {

    public TTNativeAdData(TTNativeAd nativeAd, IAdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
        // Set in the constructor, so download events are tied to the loader before any view is
        // registered.
        nativeAd.setDownloadListener(new AppDownloadListener(adLoader));
    }

    @Override
    protected void doRegister(ViewGroup container, View view) {
        // A single view goes through the list path in a fresh mutable list.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        doRegister(container, clickViews);
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The same list is passed as both click views and creative views, so taps on any of them
        // reach one of the click callbacks below.
        mNativeAdObj.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            // A creative click is reported exactly like a normal click, so the listener cannot
            // tell them apart.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public boolean isIsApp() {
        //下载类广告
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getSourceType() {
        return CSJSource.SOURCE_TYPE;
    }

    @Override
    public String getIconUrl() {
        TTImage icon = mNativeAdObj.getIcon();
        // A missing icon yields a null URL instead of an exception.
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getBtnText() {
        String text = mNativeAdObj.getButtonText();
        // A null button text falls back to a fixed default string.
        return text != null ? text : StringDecryptor.decryptStringAlt("");
    }

    @Override
    public View getAdvancedView() {
        return mNativeAdObj.getAdView();
    }

    @Override
    public List<String> getImageUrlList() {
        // Filled once from the SDK image list; a null list leaves it empty, and later calls return
        // this cached list without reading the SDK again.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<TTImage> images = mNativeAdObj.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    /**
     * Empty: this wrapper keeps no registration state of its own to release.
     */
    @Override
    public void unRegisterView() {
    }
}
