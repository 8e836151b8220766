/*
 * Picks a concrete AdLoader from the ad source type and the position's ad type. Only one source
 * type is handled, and within it the ad type selects the worker class. Every other combination
 * yields null, so callers must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

public class AdLoaderFactory2 {

    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        // A null adSource becomes an empty string, which keeps the equals call below from
        // throwing.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config item maps to -1, which then picks the same worker as an explicit ad type
        // of -1.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(StringDecryptor.decryptStringAlt(""))) {
            if (adType == -1) {
                return new QiyiRollAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            } else if (adType == 5) {
                return new QiyiBannerAd(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            } else if (adType == 1) {
                return new SplashAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            } else if (adType == 2) {
                return new RewardVideoAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
            }
        }
        // Reached for any unmatched source type or ad type; for example, a matching source with
        // adType 3 falls through to here.
        return null;
    }
}
