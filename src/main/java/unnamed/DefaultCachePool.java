/*
 * Adapts AbstractAdCachePool to the AdLoaderCache interface. Each lookup, store and removal, keyed
 * by slot id, forwards to one base-pool method, and the loaders themselves live in the base
 * class's per-slot sets. cacheLoader and putLoader both store through cacheAd. getLoader polls the
 * slot, and findLoader calls takeAd with its flag set to true or searches by session id.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Set;

/**
 * 普通广告缓存池
 */
public final class DefaultCachePool extends AbstractAdCachePool implements AdLoaderCache {

    /**
     * The no-argument form appends a fixed suffix to the inherited log tag. The prefix form leaves
     * tagging to the base constructor.
     */
    public DefaultCachePool() {
        logTag2 += StringDecryptor.decryptStringAlt("");
    }

    public DefaultCachePool(String prefix) {
        super(prefix);
    }

    @Override
    public void cacheLoader(String slotId, AdLoader adLoader) {
        cacheAd(slotId, adLoader);
    }

    @Override
    public AdLoader getLoader(String slotId) {
        return pollAd(slotId);
    }

    @Override
    public boolean hasLoader(String slotId) {
        return hasCachedAd(slotId);
    }

    @Override
    public AdLoader findLoader(String slotId) {
        return takeAd(slotId, true);
    }

    @Override
    public AdLoader findLoader(String slotId, String sessionId) {
        return findAdBySessionId(slotId, sessionId);
    }

    @Override
    public void removeLoader(String slotId) {
        clearCache(slotId);
    }

    @Override
    public void replaceLoader(String slotId, AdLoader adLoader) {
        removeAd(slotId, adLoader);
    }

    @Override
    public void putLoader(String slotId, AdLoader loader) {
        cacheAd(slotId, loader);
    }

    @Override
    public void addSubRegistry(String slotId, AdLoaderRegistry3 registry) {
        // Copies every entry the other registry holds for the slot into this pool's set for that
        // slot.
        addAllToCache(slotId, registry.getAds(slotId));
    }

    @Override
    public Set<CacheEntry> getAds(String slotId) {
        return getCacheSet(slotId);
    }
}
