/*
 * Picks an AdLoader implementation from the source type of an AdSource and the ad type of a
 * position config item, returning null when no pairing matches. Only the "bingomobi" source is
 * handled. Within it, ad types 1, 2, 4, 5, 8, 9 and 12 each map to one loader class, and every
 * loader gets the same six constructor arguments.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory4 {
    public static AdLoader createLoader(Context context, AdSource configBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        // These defaults let a null configBean or positionConfigItem end in the null result rather
        // than a call on null: sourceType "" hits default, and adType -1 matches no branch.
        String sourceType = "";
        if (configBean != null) {
            sourceType = configBean.getSourceType();
        }

        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }


        switch (sourceType) {
            case "bingomobi":
                if (adType == 1) {
                    return new SplashAdWrapper(context, configBean, positionConfigItem, listener, adWorkerParams, positionId);
                }
                if (adType == 2) {
                    return new BingomobiType2Loader(context, configBean, positionConfigItem, listener, adWorkerParams, positionId);
                }
                if (adType == 4) {
                    return new BingomobiType4Loader(context, configBean, positionConfigItem, listener, adWorkerParams, positionId);
                }
                if (adType == 5) {
                    return new BannerAdWrapper(context, configBean, positionConfigItem, listener, adWorkerParams, positionId);
                }
                if (adType == 8) {
                    return new MeishuFeedAdSource(context, configBean, positionConfigItem, listener, adWorkerParams, positionId);
                }
                if (adType == 9) {
                    return new BingomobiType9Loader(context, configBean, positionConfigItem, listener, adWorkerParams, positionId);
                }
                if (adType == 12) {
                    return new BingomobiType12Loader(context, configBean, positionConfigItem, listener, adWorkerParams, positionId);
                }
            // With no return or break after the last if, a "bingomobi" source with an unlisted ad
            // type, for example 3, falls into default and yields null.
            default:
                return null;
        }
    }
}
