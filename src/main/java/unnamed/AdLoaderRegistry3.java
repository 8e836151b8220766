/*
 * A pool of AdLoaders grouped by key. Loaders are stored per key and found by session id, another
 * pool's entries can be merged in, and getAds returns a key's cached entries.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 广告缓存池的公共接口
 */
public interface AdLoaderRegistry3 {

    /**
     * 按会话id查找缓存的加载器
     */
    AdLoader findLoader(String key, String sessionId);

    void putLoader(String key, AdLoader loader);

    /**
     * 把另一个缓存池中该key下的缓存全部并入本池
     */
    void addSubRegistry(String key, AdLoaderRegistry3 registry);

    Set<CacheEntry> getAds(String key);
}
