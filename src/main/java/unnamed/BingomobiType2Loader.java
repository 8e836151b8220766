/*
 * Declares a loader for this ad type that only forwards its arguments to SimpleAdLoader and adds
 * no behaviour, so all of its loading follows SimpleAdLoader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 美数广告类型2：本包不含该类型的加载实现，加载即失败并交给下一个加载器
 */
public class BingomobiType2Loader extends SimpleAdLoader {

    /**
     * Passes every argument unchanged to SimpleAdLoader.
     */
    public BingomobiType2Loader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String tag) {
        super(context, adSource, positionConfigItem, adListener, params, tag);
    }
}
