/*
 * Wraps an ad loader with the elapsed-realtime moment it was cached and stamps that same time onto
 * the loader. Expiry compares elapsed milliseconds with the loader's expire time. compareTo orders
 * entries by pool ecpm, then priority, then weight.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

public class CacheEntry implements Comparable<CacheEntry> {

    public final AdLoader loader;
    private final long createTime;
    private CacheEntry(AdLoader loader, long createTime) {
        this.loader = loader;
        this.createTime = createTime;
        loader.setCacheTime(createTime);
    }

    public static CacheEntry create(AdLoader adLoader) {
        // Elapsed realtime is monotonic and keeps counting in deep sleep, so changes to the wall
        // clock do not shift expiry.
        return new CacheEntry(adLoader, SystemClock.elapsedRealtime());
    }

    public boolean isExpired() {
        // Expire time is in minutes: a value of 5 gives 300000 ms, and the entry counts as expired
        // once 300000 ms or more have passed since creation.
        return (SystemClock.elapsedRealtime() - createTime) >= (loader.getCacheExpireTime() * 60L * 1000L);
    }

    @Override
    public int compareTo(CacheEntry o) {
        AdLoader mLoader = loader;
        AdLoader oLoader = o.loader;
        if (mLoader == oLoader) {
            return 0;
        }

        // 如果a和b都是广告代码共享池加载的广告，则先缓存ecpm高的
        if (mLoader.isAdCodeSharePoolCache() && oLoader.isAdCodeSharePoolCache()) {
            if (mLoader.getEcpm() > oLoader.getEcpm()) {
                return -1;
            } else if (mLoader.getEcpm() < oLoader.getEcpm()) {
                return 1;
            }
        }

        // 如果a和b都是高收益池加载的广告，则先缓存ecpm高的
        if (mLoader.isHighEcpmPoolCache() && oLoader.isHighEcpmPoolCache()) {
            if (mLoader.getEcpm() > oLoader.getEcpm()) {
                return -1;
            } else if (mLoader.getEcpm() < oLoader.getEcpm()) {
                return 1;
            }
        }

        // priorityS 小的排在前面
        if (mLoader.getPriorityS() < oLoader.getPriorityS()) {
            return -1;
        }else if (mLoader.getPriorityS() > oLoader.getPriorityS()) {
            return 1;
        }

        // 权重小的排在前面
        if (mLoader.getWeightL() < oLoader.getWeightL()) {
            return -1;
        }else if (mLoader.getWeightL() > oLoader.getWeightL()) {
            return 1;
        }
        // Last tie-breaker, so distinct loaders with equal priority and weight still get an order
        // from their hash codes.
        return Integer.compare(mLoader.hashCode(), oLoader.hashCode());
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") +
                loader.getPriorityS() +
                StringDecryptor.decrypt("") + loader.getWeightL() +
                StringDecryptor.decrypt("") + loader.getPositionId() +
                StringDecryptor.decrypt("") + loader.getSource().getSourceType() +
                StringDecryptor.decrypt("") + loader.getEcpm() +
                '}' + StringDecryptor.decrypt("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey()) + StringDecryptor.decrypt("");
    }
}
