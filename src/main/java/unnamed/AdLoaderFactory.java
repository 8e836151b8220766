/*
 * Chooses which ad loader to build for one ad placement. createLoader reads the source type from
 * the AdSource and the ad type from the position config. Only when the source type equals the
 * string returned by StringDecryptor.decryptStringAlt does it map the ad type to a concrete
 * loader, passing all six arguments through unchanged. Any other source, or an ad type outside 2
 * to 14, yields null, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduBannerLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader12;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader13;
import com.obraren.sceneadsdk.baiducore.adloaders.ExpressInterstitialLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.FullScreenVideoAdLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.RewardVideoAdLoader;
import com.obraren.sceneadsdk.baiducore.adloaders.SplashAdLoader2;
import com.obraren.sceneadsdk.baiducore.adloaders.UnsupportedBaiduLoader;
import com.obraren.step_obraren.StringDecryptor;

public class AdLoaderFactory {

    /**
     * Returns a new loader on every call and caches nothing. For example, a matching source with
     * ad type 6 gives a RewardVideoAdLoader, while ad type 1 gives null.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneId) {
        // A null source becomes an empty type, which is then compared like any other value instead
        // of being dereferenced.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A missing config item gives -1, which matches no case below and so ends in null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(StringDecryptor.decryptStringAlt(""))) {
            switch (adType) {
                case 2:
                    // Types 2, 3, 4, 5, 7 and 11 all get UnsupportedBaiduLoader, so these
                    // placements still receive an object rather than null.
                    return new UnsupportedBaiduLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 3:
                    return new UnsupportedBaiduLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 4:
                    return new UnsupportedBaiduLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 5:
                    return new UnsupportedBaiduLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 6:
                    return new RewardVideoAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 7:
                    return new UnsupportedBaiduLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 8:
                    return new SplashAdLoader2(context, adSource, positionConfigItem, listener, params, sceneId);
                case 9:
                    return new ExpressInterstitialLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 10:
                    return new BaiduBannerLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 11:
                    return new UnsupportedBaiduLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                case 12:
                    return new BaiduLoader12(context, adSource, positionConfigItem, listener, params, sceneId);
                case 13:
                    return new BaiduLoader13(context, adSource, positionConfigItem, listener, params, sceneId);
                case 14:
                    return new FullScreenVideoAdLoader(context, adSource, positionConfigItem, listener, params, sceneId);
                // Unlisted ad types fall out of the switch to the null return.
                default:
                    break;
            }
        }
        return null;
    }

}
