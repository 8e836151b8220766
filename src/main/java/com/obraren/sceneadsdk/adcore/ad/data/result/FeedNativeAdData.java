/*
 * Wraps a TTFeedAd and adds nothing: all behaviour comes from TTNativeAdData, including the
 * download listener set in its constructor.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 穿山甲信息流广告转换
 */
public class FeedNativeAdData extends TTNativeAdData {

    public FeedNativeAdData(TTFeedAd feedAd, IAdListener adListener, AdLoader adLoader) {
        super(feedAd, adListener, adLoader);
    }
}
