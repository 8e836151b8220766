/*
 * Two ways to run the statistics: one without a loader and one that passes an AdLoader along.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 管理所有激活统计项
 */
public interface ActivatorHost {

    void activateAll();

    void activateAll(AdLoader loader);
}
