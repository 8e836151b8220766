/*
 * Keeps ad loaders in the inherited AbstractAdCachePool under keys built by putting the string
 * from StringDecryptor.decryptStringAlt in front of the caller's key. Callers pass plain keys and
 * the pool sees prefixed ones. Each interface method maps to one pool call with that prefixed key.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Set;

public final class AdLoaderRegistry extends AbstractAdCachePool implements AdLoaderCache2 {

    public AdLoaderRegistry() {
        logTag2 += StringDecryptor.decryptStringAlt("");
    }

    public AdLoaderRegistry(String s) {
        super(s);
    }

    @Override
    public AdLoader findLoader(String s, String s2) {
        return findAdBySessionId(StringDecryptor.decryptStringAlt("") + s, s2);
    }

    @Override
    public boolean contains(String s) {
        return hasCachedAd(StringDecryptor.decryptStringAlt("") + s);
    }

    @Override
    public void putLoader(String s, AdLoader sdkAdLoader) {
        put(s, sdkAdLoader);
    }

    /**
     * Marks the loader with setHighEcpmPoolCache before caching it; putLoader reaches the same
     * path.
     */
    @Override
    public void put(String s, AdLoader loader) {
        loader.setHighEcpmPoolCache();
        cacheAd(StringDecryptor.decryptStringAlt("") + s, loader);
    }

    /**
     * Reads the other registry's entries with the unprefixed key, since that registry applies its
     * own prefix, then adds them all under this registry's prefixed key.
     */
    @Override
    public void addSubRegistry(String s, AdLoaderRegistry3 adLoaderRegistry3) {
        addAllToCache(StringDecryptor.decryptStringAlt("") + s,
                adLoaderRegistry3.getAds(s));
    }

    @Override
    public void remove(String s) {
        clearCache(StringDecryptor.decryptStringAlt("") + s);
    }

    @Override
    public Set<CacheEntry> getAds(String s) {
        return getCacheSet(StringDecryptor.decryptStringAlt("") + s);
    }

    @Override
    public AdLoader peek(String s) {
        return takeAd(StringDecryptor.decryptStringAlt("") + s, true);
    }

    /**
     * Removes the given loader from the key's entries through removeAd; nothing is added in its
     * place.
     */
    @Override
    public void replace(String s, AdLoader loader) {
        removeAd(StringDecryptor.decryptStringAlt("") + s, loader);
    }

    @Override
    public AdLoader get(String s) {
        return pollAd(StringDecryptor.decryptStringAlt("") + s);
    }
}
