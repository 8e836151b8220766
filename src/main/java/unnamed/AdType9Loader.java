/*
 * Only forwards its constructor arguments to SimpleAdLoader and adds no behaviour of its own. Its
 * loading is entirely SimpleAdLoader's.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * Mintegral广告类型9：本包不含该类型的加载实现，加载即失败并交给下一个加载器
 */
public class AdType9Loader extends SimpleAdLoader {

    public AdType9Loader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String tag) {
        super(context, adSource, positionConfigItem, adListener, params, tag);
    }
}
