/*
 * Maps a position's ad type, 1 to 6, to a Kuaishou loader when the source reports the Kuaishou
 * type. A null source, a null config, any other source type or any other ad type yields null.
 */
package com.obraren.sceneadsdk.kuaishoucore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.FullScreenVideoAdapter;
import unnamed.KsFeedAdLoader;
import unnamed.KsInterstitialAdWorker;
import unnamed.KsNativeAdWorker;
import unnamed.KsRewardVideoAdLoader;
import unnamed.KsSplashAdSource;

/**
 * 快手广告加载器工厂：按广告位类型（见 AdTypeMapping）创建加载器
 */
public class KuaishouLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener listener, AdWorkerParams params, String sceneId) {
        // Null inputs become "" and -1, so they fall through to null instead of throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(KuaishouSource.SOURCE_TYPE)) {
            // For example, a Kuaishou source with ad type 5 gets KsSplashAdSource, while type 7
            // matches no case and returns null. The same number can name a different loader than
            // in the GDT factory: type 2 here builds KsNativeAdWorker.
            switch (adType) {
                case 1:
                    return new KsRewardVideoAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 2:
                    return new KsNativeAdWorker(context, adSource, positionConfigItem, listener, params, sceneId);
                case 3:
                    return new KsFeedAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 4:
                    return new KsInterstitialAdWorker(context, adSource, positionConfigItem, listener, params, sceneId);
                case 5:
                    return new KsSplashAdSource(context, adSource, positionConfigItem, listener, params, sceneId);
                case 6:
                    return new FullScreenVideoAdapter(context, adSource, positionConfigItem, listener, params, sceneId);
                default:
                    break;
            }
        }
        return null;
    }
}
