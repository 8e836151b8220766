/*
 * Wraps a TTDrawFeedAd by passing it straight to the feed wrapper, so registration and every field
 * read behave exactly as for a feed ad.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 穿山甲竖版视频（Draw）信息流广告转换
 */
public class DrawFeedNativeAdData extends FeedNativeAdData {

    public DrawFeedNativeAdData(TTDrawFeedAd drawFeedAd, IAdListener adListener, AdLoader adLoader) {
        super(drawFeedAd, adListener, adLoader);
    }
}
