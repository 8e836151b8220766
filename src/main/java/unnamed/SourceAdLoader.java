/*
 * A loader for the SDK's own ad source with no network step: loading reports success at once and
 * showing reports a show, both through the listener the base AdLoader holds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * SDK 自有广告源（无需第三方广告平台）的加载器：本地即可就绪，展示时回调展示事件
 */
public class SourceAdLoader extends AdLoader {

    public SourceAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigs, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, adConfigs, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // onAdLoaded fires right away without fetching anything.
        adListener.onAdLoaded();
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing is drawn here; the listener just hears that the ad showed.
        adListener.onAdShowed();
    }
}
