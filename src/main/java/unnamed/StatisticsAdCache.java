/*
 * Process-wide map from a string key to a StatisticsAdBean, reached through a lazily created
 * singleton.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

public class StatisticsAdCache {

    private volatile static StatisticsAdCache instance;
    private LinkedTreeMap<String, StatisticsAdBean> cache;

    public StatisticsAdCache() {
        cache = new LinkedTreeMap<>();
    }

    /**
     * Double-checked locking on the volatile field makes concurrent first callers share one
     * instance. The constructor is public, so separate instances can still be made directly.
     */
    public static StatisticsAdCache getInstance() {
        if (instance == null) {
            synchronized (StatisticsAdCache.class) {
                if (instance == null) {
                    instance = new StatisticsAdCache();
                }
            }
        }
        return instance;
    }

    public StatisticsAdBean getStatisticsBean(String key) {
        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return cache.get(key);
    }

    /**
     * A later put with the same key replaces the earlier bean.
     */
    public void putStatisticsBean(String key, StatisticsAdBean bean) {
        cache.put(key, bean);
    }
}
