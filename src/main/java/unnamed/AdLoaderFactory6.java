/*
 * Picks an AdLoader for an ad source and a position. Only one source type paired with ad type 1
 * yields a SourceAdLoader, and every other case returns null, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 广告加载器工厂类
 * 根据sourceType将值，初始化相应的Adloader。
 *
 */
public class AdLoaderFactory6 {

    /**
     * 创建AdLoader
     */
    public static AdLoader createAdLoader(Context activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener,
                                          AdWorkerParams adWorkerParams, String adPositionKey) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null position item maps to -1, which can never equal ad type 1, so it always leads to
        // a null result.
        int adType = positionItem != null ? positionItem.getAdType() : -1;

        if (sourceType.equals(StringDecryptor.decryptStringAlt(
            ""))) {
            if (adType == 1) {
                return new SourceAdLoader(activity, adSource, positionItem, adListener, adWorkerParams, adPositionKey);
            }
        }
        return null;
    }

}
