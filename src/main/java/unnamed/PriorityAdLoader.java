/*
 * Banner loader that passes every constructor argument through to TtBannerAd and then sets
 * adHeight to 45. Because the assignment runs after the superclass constructor returns, code
 * inside that constructor still sees the earlier value.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class PriorityAdLoader extends TtBannerAd {

    public PriorityAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigs, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, adConfigs, adListener, adWorkerParams, positionId);
        adHeight = 45;
    }
}
