/*
 * Computes one channel statistic. Either it is computed from an ad loader and given to activate's
 * callback, or it is computed without a loader and delivered to the callback set through
 * setCallback.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 激活统计项：根据广告加载器的数据计算渠道事件值（ARPU、eCPM、展示次数等）
 */
public interface Activator {

    /**
     * 计算结果回调
     */
    interface CounterCallback {
        void onResult(String value);
    }

    /**
     * 根据加载器计算
     */
    void activate(AdLoader loader, CounterCallback callback);

    /**
     * 不依赖加载器的计算，结果通过回调给出
     */
    void setCallback(CounterCallback callback);

    /**
     * 统计项类型
     */
    int getType();
}
