/*
 * Ad source loader with no behaviour of its own: its only constructor passes every argument
 * unchanged to MeishuFeedAdSource, so all loading logic comes from that parent class.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class BingomobiType9Loader extends MeishuFeedAdSource {

    public BingomobiType9Loader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String tag) {
        super(context, adSource, positionConfigItem, adListener, params, tag);
    }
}
