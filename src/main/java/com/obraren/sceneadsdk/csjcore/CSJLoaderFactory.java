package com.obraren.sceneadsdk.csjcore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.DrawFeedAd;
import unnamed.FeedAdLoader;
import unnamed.FullVideoAdLoader;
import unnamed.PriorityAdLoader;
import unnamed.SplashAdLoader2;
import unnamed.TTExpressAdLoader;
import unnamed.ToutiaoInteractionAd;
import unnamed.ToutiaoInteractionAdLoader;
import unnamed.ToutiaoNativeAdLoader;
import unnamed.TtBannerAd;
import unnamed.TtExpressBannerAd;
import unnamed.TtFullScreenVideoWorker;

/**
 * 穿山甲广告加载器工厂：按广告位类型（1-7 见 AdTypeMapping）创建加载器
 */
public class CSJLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener listener, AdWorkerParams params, String sceneId) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(CSJSource.SOURCE_TYPE)) {
            switch (adType) {
                case 1:
                    return new TtFullScreenVideoWorker(context, adSource, positionConfigItem, listener, params, sceneId);
                case 2:
                    return new FeedAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 3:
                    return new ToutiaoInteractionAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 4:
                    return new TtExpressBannerAd(context, adSource, positionConfigItem, listener, params, sceneId);
                case 5:
                    return new FullVideoAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 6:
                    return new SplashAdLoader2(context, adSource, positionConfigItem, listener, params, sceneId);
                case 7:
                    return new ToutiaoInteractionAd(context, adSource, positionConfigItem, listener, params, sceneId);
                case 8:
                    return new DrawFeedAd(context, adSource, positionConfigItem, listener, params, sceneId);
                case 9:
                    return new TTExpressAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 10:
                    return new ToutiaoNativeAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 11:
                    return new TtBannerAd(context, adSource, positionConfigItem, listener, params, sceneId);
                case 12:
                    return new PriorityAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                default:
                    break;
            }
        }
        return null;
    }
}
