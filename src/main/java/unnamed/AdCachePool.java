/*
 * Shared ad-position cache that forwards every operation to AbstractAdCachePool after putting a
 * decrypted prefix in front of the position or ad id, so its entries sit under keys of their own.
 * Both put paths go through putLoader2, which marks the loader as shared-pool before caching it.
 * isSameLoader is the one method that reads the inherited cacheMap directly, and it drops expired
 * entries before scanning them.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告位共享缓存池，所有键都统一加上前缀后再交给父类缓存
 */
public final class AdCachePool extends AbstractAdCachePool
        implements AdLoaderRegistry2 {

    /**
     * Appends a decrypted suffix to the inherited logTag2; the tagged constructor below leaves
     * logTag2 untouched.
     */
    public AdCachePool() {
        logTag2 += StringDecryptor.decryptStringAlt("");
    }

    @Override
    public AdLoader findLoader(String positionId, String adId) {
        // Only positionId gets the prefix; adId goes to findAdBySessionId unchanged.
        return findAdBySessionId(StringDecryptor.decryptStringAlt("") + positionId, adId);
    }

    @Override
    public boolean isSameLoader(String positionId, String adId) {
        // Looks up entries by the prefixed adId, not by positionId. Returns true only if an
        // unexpired entry's target worker has a normal cache key equal to positionId; a null adId
        // or an absent key gives false.
        if (adId == null) {
            return false;
        }

        String key = StringDecryptor.decryptStringAlt("") + adId;
        if (cacheMap.containsKey(key)) {

            ConcurrentSkipListSet<CacheEntry> entries = cacheMap.get(key);
            // Pruning first keeps expired loaders from producing a match.
            removeExpiredEntries(entries);

            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("") + key +
                        StringDecryptor.decryptStringAlt("") + entries.toString());
            }

            for (CacheEntry ce : entries) {
                AdLoader loader = ce.loader;
                AdWorker adWorker = loader.getTargetWorker();
                // A loader with no target worker can't be compared, so it is skipped.
                if (adWorker == null) {
                    continue;
                }
                if (adWorker.getNormalCacheKey().equals(positionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void putLoader(String positionId, AdLoader loader) {
        // Delegates so that both put methods mark the loader the same way.
        putLoader2(positionId, loader);
    }

    @Override
    public AdLoader getLoader(String positionId) {
        return takeAd(StringDecryptor.decryptStringAlt("") + positionId, true);
    }

    @Override
    public void addSubRegistry(String positionId, AdLoaderRegistry3 registry) {
        Set<CacheEntry> entries = registry.getAds(positionId);
        // Copies another registry's entries for this position into the pool under the prefixed
        // key.
        addAllToCache(StringDecryptor.decryptStringAlt("") + positionId, entries);
    }

    @Override
    public AdLoader removeLoaderById(String positionId) {
        return pollAd(StringDecryptor.decryptStringAlt("") + positionId);
    }

    @Override
    public Set<CacheEntry> getAds(String positionId) {
        return getCacheSet(StringDecryptor.decryptStringAlt("") + positionId);
    }

    @Override
    public boolean hasLoader(String positionId) {
        return hasCachedAd(StringDecryptor.decryptStringAlt("") + positionId);
    }

    @Override
    public void putLoader2(String positionId, AdLoader loader) {
        loader.setAdCodeSharePoolCache();
        cacheAd(StringDecryptor.decryptStringAlt("") + positionId, loader);
    }

    @Override
    public void putLoaderIfAbsent(String positionId, AdLoader adWorker) {
        removeAd(StringDecryptor.decryptStringAlt("") + positionId, adWorker);
    }

    @Override
    public void clearLoader(String positionId) {
        clearCache(StringDecryptor.decryptStringAlt("") + positionId);
    }

    public AdCachePool(String tag) {
        super(tag);
    }
}
