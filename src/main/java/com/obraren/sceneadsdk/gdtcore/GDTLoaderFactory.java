/*
 * Maps a position's ad type to a GDT loader class, but only when the ad source reports the GDT
 * source type. A null source counts as an empty type and a null position config as type -1, so
 * either falls through and returns null. Any type outside the listed cases also returns null.
 * Every loader gets the same six arguments.
 */
package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.adloaders.BannerAdLoader2;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtInterstitialLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader7;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtRewardVideoAdLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtSplashLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.NativeExpressLoader;
import com.obraren.sceneadsdk.gdtcore.adloaders.SplashAdLoader2;
import com.obraren.sceneadsdk.gdtcore.adloaders.UnifiedInterstitialLoader;

/**
 * 广点通广告加载器工厂：按广告位类型（见 AdTypeMapping）创建加载器
 */
public class GDTLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener listener, AdWorkerParams params, String sceneId) {
        // Using "" instead of null keeps the equals call below from throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(GDTSource.SOURCE_TYPE)) {
            // For example, a GDT source with ad type 6 gets GdtRewardVideoAdLoader, and type 4
            // gets the native loader GdtLoader7. Types 1, 9 and anything above 10 match no case.
            // Types 2 and 5 map to two different splash loader classes.
            switch (adType) {
                case 2:
                    return new SplashAdLoader2(context, adSource, positionConfigItem, listener, params, sceneId);
                case 3:
                    return new NativeExpressLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 4:
                    return new GdtLoader7(context, adSource, positionConfigItem, listener, params, sceneId);
                case 5:
                    return new GdtSplashLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 6:
                    return new GdtRewardVideoAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 7:
                    return new BannerAdLoader2(context, adSource, positionConfigItem, listener, params, sceneId);
                case 8:
                    return new UnifiedInterstitialLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 10:
                    return new GdtInterstitialLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                default:
                    break;
            }
        }
        // Callers must handle null: it means this factory does not serve that source or ad type.
        return null;
    }
}
