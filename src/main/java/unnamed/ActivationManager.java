package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活管理器
 * 本类作用就是对列表中的激活器在后台线程中进行循环激活。
 */
public class ActivationManager implements ActivatorHost {

    private final List<Activator> activators = new ArrayList<>();

    /**
     * 单例
     */
    private static class Holder {
        private static final ActivationManager INSTANCE = new ActivationManager();
    }

    public static ActivationManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 激活一个激活器
     */
    private void activateOne(final Activator activator) {
        activator.setCallback(new Activator.CounterCallback() {
            @Override
            public void onResult(String channel) {
                DeviceActivateManager.getInstance().reportChannelEvent(activator.getType(), channel);
            }
        });
    }

    /**
     * 激活一个激活器
     */
    private void activateWithLoader(final Activator activator, AdLoader loader) {
        activator.activate(loader, new Activator.CounterCallback() {
            @Override
            public void onResult(String channel) {
                DeviceActivateManager.getInstance().reportChannelEvent(activator.getType(), channel);
            }
        });
    }

    @Override
    public void activateAll(AdLoader loader) {
        if (loader == null) {
            return;
        }
        for (Activator activator : activators) {
            CommonCachedExecutors.runInThread(() -> activateWithLoader(activator, loader));
        }
    }

    @Override
    public void activateAll() {
        for (Activator activator : activators) {
            CommonCachedExecutors.runInThread(() -> activateOne(activator));
        }
    }

    private ActivationManager() {
        activators.add(AdRevenueTracker.getInstance());
        activators.add(new EcpmTracker());
        activators.add(new AdClickTracker());
        activators.add(new PriceReportStrategy());
        activators.add(new AdShowCounter());
        activators.add(new AttributionCounter());
    }


}
