/*
 * Ad loader that never shows an ad. After initialisation it records a load failure with a fixed
 * reason string and then calls loadNext, and doShow does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

public class SimpleAdLoader extends AdLoader {

    public SimpleAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigs, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, adConfigs, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // The failure is recorded before loadNext, so the stat is logged even if the next step
        // throws.
        loadFailStat(StringDecryptor.decryptStringAlt(""));
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {

    }
}
