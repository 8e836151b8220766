/*
 * Picks the concrete AdLoader for one ad source and position by reading the source type from the
 * AdSource and the ad type number from the position config. When the source type equals the string
 * returned by StringDecryptor, ad types 1 to 9 each map to one loader class, and all six arguments
 * are passed through unchanged. Any other source type, and any other ad type, ends in a null
 * return, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

public class AdLoaderFactory3 {

    public static AdLoader createAdLoader(Context context,
                                          AdSource adsourceConfig,
                                          PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener adListener,
                                          AdWorkerParams adWorkerParams, String moduleName) {


        // Starts empty so that a null adsourceConfig still leaves a non-null receiver for the
        // equals call below, and that call can then only match if the decrypted string is also
        // empty.
        String sourceTag = "";
        if (adsourceConfig != null) {
            sourceTag = adsourceConfig.getSourceType();
        }

        // -1 matches no case below, so a null positionConfigItem falls through to default and the
        // method returns null.
        int posType = -1;
        if (positionConfigItem != null) {
            posType = positionConfigItem.getAdType();
        }

        if (sourceTag.equals(StringDecryptor.decryptStringAlt(""))) {
            // Example: ad type 3 returns an MbRewardVideoAdWorker, while ad type 0 or 10 reaches
            // default, leaves the switch and ends in the null return.
            switch (posType) {
                case 1:
                    return new MbSplashAdWorker(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 2:
                    return new InterstitialAdLoader(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 3:
                    return new MbRewardVideoAdWorker(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 4:
                    return new MintegralFeedAdWorker(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 5:
                    return new InterstitialVideoAdWorker(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 6:
                    return new MbNativeFeedAd(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 7:
                    return new MBridgeBannerLoader(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 8:
                    return new SimpleAdLoader(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                case 9:
                    return new AdType9Loader(context, adsourceConfig, positionConfigItem, adListener, adWorkerParams, moduleName);
                default:
                    break;
            }
        }

        return null;
    }
}
