/*
 * For a loader with position type 6 or 4, asks AdRevenueTracker for an eCPM result. It passes the
 * loader's source type, position id and eCPM, then forwards the result's string form to the
 * counter callback. A null loader or any other position type returns without calling the callback,
 * so callers must not wait on it.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class EcpmFetchActivator implements Activator {

    private static final String logTag = StringDecryptor.decryptStringAlt("");

    @Override
    public void activate(AdLoader loader, Activator.CounterCallback counterCallback) {
        if (loader == null) {
            return;
        }
        int posType = loader.getPositionType();

        if (posType == 6 || posType == 4) {
            // The lambda runs when the tracker calls back; it logs the loader's position id and
            // the result before forwarding it.
            AdRevenueTracker.getInstance().fetchEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), (ep) -> {
                LogUtils.logd(logTag, StringDecryptor.decryptStringAlt("") + loader.getPositionId());
                LogUtils.logd(logTag, StringDecryptor.decryptStringAlt("") + ep.toString());
                counterCallback.onResult(ep.toString());
            });
        }
    }

    @Override
    public void setCallback(Activator.CounterCallback callback) {

    }

    @Override
    public int getType() {
        return 7;
    }
}
