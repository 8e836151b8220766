/*
 * Keeps ad loaders in per-key sorted sets inside one concurrent map that every method of a pool
 * instance shares. cacheAd tags a loader from its worker's mode and stores the loader returned by
 * toCache(). It then renumbers the impression order of every entry under that key. hasCachedAd and
 * takeAd first prune expired or shown entries. takeAd hands out the first entry but leaves it in
 * the set, so only pruning, removeAd or clearCache take entries out. Static getters return three
 * lazily created shared pools, and the factory methods build new, unshared ones.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class AbstractAdCachePool {

    /**
     * The JVM initializes this holder only when a getter first reads one of its fields, and
     * class-initialization locking makes sure each of the three shared pools is built exactly
     * once.
     */
    private static class InstanceHolder {
        private static final AdLoaderCache2 SECONDARY_POOL = new AdLoaderRegistry();
        private static final AdLoaderCache PRIMARY_POOL = new DefaultCachePool();
        private static final AdLoaderRegistry2 PRELOAD_POOL = new AdCachePool();
    }

    /**
     * Numbers the loaders in the set's iteration order, starting from impressionOrder: a start of
     * 1 over three entries gives 1, 2, 3. A null set is ignored.
     */
    private void reassignImpressionOrder(ConcurrentSkipListSet<CacheEntry> entries, int impressionOrder) {
        if (entries == null) {
            return;
        }
        for (CacheEntry entry : entries) {
            entry.loader.setImpressionOrder(impressionOrder++);
        }
    }

    public static AdLoaderCache getPrimaryCachePool() {
        return InstanceHolder.PRIMARY_POOL;
    }

    public static AdLoaderCache2 getSecondaryCachePool() {
        return InstanceHolder.SECONDARY_POOL;
    }

    /**
     * Builds a new pool on every call, unlike the holder-backed getters, which always return the
     * same instance.
     */
    public static AdLoaderCache createDefaultCachePool(String prefix) {
        return new DefaultCachePool(prefix);
    }

    public static AdLoaderRegistry2 getPreloadCachePool() {
        return InstanceHolder.PRELOAD_POOL;
    }

    /**
     * Returns a new pool whose log name is a decrypted prefix followed by logName.
     */
    public static AdLoaderCache2 createNamedCachePool(String logName) {
        return new AdLoaderRegistry(StringDecryptor.decryptStringAlt("") + logName);
    }

    /**
     * 清除过期或已展示的广告
     */
    protected void removeExpiredEntries(ConcurrentSkipListSet<CacheEntry> adCache) {
        // Removing while iterating is allowed because ConcurrentSkipListSet iterators are weakly
        // consistent. Expiry is checked first, so an expired entry is dropped whether or not it
        // was shown.
        if (adCache == null) {
            return;
        }
        for (CacheEntry entry : adCache) {
            if (entry.isExpired()) {
                adCache.remove(entry);
            } else if (entry.loader.isHasTransferShow()) {
                adCache.remove(entry);
            }
        }
    }

    /**
     * Returns the live stored set, not a copy, so changes made by callers affect the cache. A null
     * or unknown key gives null.
     */
    protected Set<CacheEntry> getCacheSet(String key) {
        if (key == null) {
            return null;
        }

        if (!cacheMap.containsKey(key)) {
            return null;
        }

        return cacheMap.get(key);
    }

    /**
     * Reports only keys starting with a decrypted prefix, each followed by its set's toString and
     * a blank line. dumpOtherCacheState reports keys outside its own prefix.
     */
    public String dumpNamedCacheState() {
        StringBuffer sb = new StringBuffer(StringDecryptor.decryptStringAlt(""));
        Set<String> keySet = cacheMap.keySet();
        for (String key : keySet) {
            if (key.startsWith(StringDecryptor.decryptStringAlt(""))) {
                ConcurrentSkipListSet<CacheEntry> cachedList = cacheMap.get(key);
                if (cachedList != null) {
                    sb.append(key).append(StringDecryptor.decryptStringAlt("")).append(cachedList.toString())
                            .append("\n").append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Has a side effect: before answering, it prunes expired and shown entries from the key's set.
     * A true result means at least one live, unshown entry remained at that moment.
     */
    protected boolean hasCachedAd(String key) {
        if (key == null) {
            return false;
        }
        if (cacheMap.containsKey(key)) {
            ConcurrentSkipListSet<CacheEntry> cachedList = cacheMap.get(key);
            removeExpiredEntries(cachedList);
            if (cachedList != null && !cachedList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes with quoted false, so a loader returned here gets its cache quote count raised.
     */
    protected AdLoader pollAd(String key) {
        return takeAd(key, false);
    }

    /**
     * Scans without pruning or changing counts and returns the first live, unshown loader whose
     * session id equals sessionId; its entry stays cached. key must be non-null because
     * ConcurrentHashMap rejects null lookups.
     */
    protected AdLoader findAdBySessionId(String key, String sessionId) {
        if (sessionId == null) {
            return null;
        }
        if (!cacheMap.containsKey(key)) {
            return null;
        } else {
            ConcurrentSkipListSet<CacheEntry> cachedList = cacheMap.get(key);
            if (cachedList == null) {
                return null;
            } else {
                for (CacheEntry entry : cachedList) {
                    if (!entry.isExpired()) {
                        AdLoader loader = entry.loader;
                        if (loader != null && !loader.isHasTransferShow() && sessionId.equals(loader.getSessionId())) {
                            return loader;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Empties the set in place but keeps the key mapped, so later cacheAd calls add into the same
     * set object.
     */
    protected void clearCache(String key) {
        if (key == null) {
            return;
        }

        LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                + key + StringDecryptor.decryptStringAlt(""));

        if (cacheMap.containsKey(key)) {
            ConcurrentSkipListSet<CacheEntry> cachedList = cacheMap.get(key);
            if (cachedList != null) {
                cachedList.clear();
                if (SceneAdSdk.isDebug()) LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                        + key + StringDecryptor.decryptStringAlt("")
                        + cachedList.toString());
            }
        }
    }

    /**
     * Returns the loader of the first entry in the set's ordering without removing it. The loader
     * stays cached and can be returned again until it expires, is shown or is removed. A null key
     * throws from ConcurrentHashMap.containsKey.
     */
    protected AdLoader takeAd(String key, boolean quoted) {
        if (!cacheMap.containsKey(key)) {
            return null;
        } else {
            ConcurrentSkipListSet<CacheEntry> cachedList = cacheMap.get(key);

            if (cachedList == null || cachedList.isEmpty()) {
                return null;
            }
            // Drop expired or shown entries.
            removeExpiredEntries(cachedList);
            // Fetch first.
            if (cachedList.isEmpty()) {
                return null;
            } else {
                CacheEntry firstOne = cachedList.first();

                AdLoader loader = firstOne.loader;

                // The first entry is checked again because it can expire or be shown after
                // pruning. Such an entry is removed and the lookup retried through pollAd, so the
                // retry always runs with quoted false. Each retry removes one entry, so it ends
                // once a valid entry is found or the set is empty.
                if (firstOne.isExpired()) {
                    if (SceneAdSdk.isDebug()) {
                        if (quoted) {
                            LogUtils.logi(logTag2,
                                    StringDecryptor.decryptStringAlt("")
                                            + key
                                            + StringDecryptor.decryptStringAlt("")
                                            + loader.getPositionId()
                                            + StringDecryptor.decryptStringAlt("")
                                            + (loader.getTargetWorker() != null ? loader.getTargetWorker().getNormalCacheKey() : "")
                                            + StringDecryptor.decryptStringAlt(""));
                        } else {
                            LogUtils.logi(logTag2,
                                    StringDecryptor.decryptStringAlt("")
                                            + key
                                            + StringDecryptor.decryptStringAlt("")
                                            + loader.getPositionId()
                                            + StringDecryptor.decryptStringAlt("")
                                            + (loader.getTargetWorker() != null ? loader.getTargetWorker().getNormalCacheKey() : "")
                                            + StringDecryptor.decryptStringAlt(""));
                        }
                    }
                    cachedList.remove(firstOne);
                    return pollAd(key);
                } else if (loader.isHasTransferShow()) {
                    if (SceneAdSdk.isDebug()) {
                        if (quoted) {
                            LogUtils.logi(logTag2,
                                    StringDecryptor.decryptStringAlt("")
                                            + key
                                            + StringDecryptor.decryptStringAlt("")
                                            + loader.getPositionId()
                                            + StringDecryptor.decryptStringAlt("")
                                            + (loader.getTargetWorker() != null ? loader.getTargetWorker().getNormalCacheKey() : "")
                                            + StringDecryptor.decryptStringAlt(""));
                        } else {
                            LogUtils.logi(logTag2,
                                    StringDecryptor.decryptStringAlt("")
                                            + key
                                            + StringDecryptor.decryptStringAlt("")
                                            + loader.getPositionId()
                                            + StringDecryptor.decryptStringAlt("")
                                            + (loader.getTargetWorker() != null ? loader.getTargetWorker().getNormalCacheKey() : "")
                                            + StringDecryptor.decryptStringAlt(""));
                        }
                    }
                    cachedList.remove(firstOne);
                    return pollAd(key);
                }

                if (SceneAdSdk.isDebug()) {
                    if (quoted) {
                        LogUtils.logi(logTag2,
                                StringDecryptor.decryptStringAlt("")
                                        + key + StringDecryptor.decryptStringAlt("")
                                        + loader.getPositionId()
                                        + StringDecryptor.decryptStringAlt("")
                                        + (loader.getTargetWorker() != null ? loader.getTargetWorker().getNormalCacheKey() : "")
                                        + StringDecryptor.decryptStringAlt(""))
                        ;
                    } else {
                        LogUtils.logi(logTag2,
                                StringDecryptor.decryptStringAlt("")
                                        + key + StringDecryptor.decryptStringAlt("")
                                        + loader.getPositionId()
                                        + StringDecryptor.decryptStringAlt("")
                                        + (loader.getTargetWorker() != null ? loader.getTargetWorker().getNormalCacheKey() : "")
                                        + StringDecryptor.decryptStringAlt(""));
                    }
                }
                if (SceneAdSdk.isDebug()) {
                    LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                            + key + StringDecryptor.decryptStringAlt("") + cachedList.toString());
                }
                // Only non-quoted takes raise the quote count; quoted takes return the loader
                // without counting a reference.
                if (!quoted) {
                    // 被缓存池引用了
                    loader.addCacheQuoteCount();
                }

                // Sets the pool-placement eCPM on the loader's statistics bean to -1.0 on every
                // successful take, before the loader is returned.
                loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
                return loader;
            }
        }
    }

    /**
     * Matches by wrapping loader in a fresh entry and removing whichever entry the set compares
     * equal to it, which depends on CacheEntry's ordering. It logs only when something was
     * removed. cachedList is used without a null check, relying on ConcurrentHashMap holding no
     * null values.
     */
    protected void removeAd(String key, AdLoader loader) {
        if (key == null) {
            return;
        }

        if (cacheMap.containsKey(key)) {
            ConcurrentSkipListSet<CacheEntry> cachedList = cacheMap.get(key);
            if (!cachedList.isEmpty()) {
                boolean suiyi = cachedList.remove(CacheEntry.create(loader));
                if (suiyi) {
                    LogUtils.logi(logTag2,
                            StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("")
                                    + loader.getPositionId() + StringDecryptor.decryptStringAlt("")
                                    + ((loader.getTargetWorker() == null) ? "" : loader.getTargetWorker().getNormalCacheKey())
                                    + StringDecryptor.decryptStringAlt(""));
                }
                if (SceneAdSdk.isDebug()) {
                    LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                            + key + StringDecryptor.decryptStringAlt("")
                            + cachedList.toString());
                }
            }
        }
    }

    /**
     * A null loader, a loader that doesn't support caching, or one already shown is not stored.
     * The rejections for unsupported and shown loaders are logged only in debug mode.
     */
    protected void cacheAd(String key, AdLoader loader) {
        if (loader == null) {
            return;
        }

        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                        + key + StringDecryptor.decryptStringAlt("")
                        + loader.getPositionId() + StringDecryptor.decryptStringAlt("")
                        + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey())
                        + StringDecryptor.decryptStringAlt(""));
            }
            return;
        }

        if (loader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                        + key + StringDecryptor.decryptStringAlt("")
                        + loader.getPositionId() + StringDecryptor.decryptStringAlt("")
                        + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getNormalCacheKey())
                        + StringDecryptor.decryptStringAlt(""));
            }
            return;
        }

        ConcurrentSkipListSet<CacheEntry> cachedList;
        AdWorker targetWorker = loader.getTargetWorker();
        if (targetWorker != null) {
            // The two VAdPosId worker checks take precedence; setHighEcpmPoolCache is called only
            // when neither applies.
            if (targetWorker.isFillVAdPosIdCacheMode() || targetWorker.isLoadVAdPosIdHostRequest()) {
                loader.setVADPosIdRequest();
            } else if (targetWorker.isFillHighEcpmPoolMode()) {
                // 标识为填充到高价位的广告池
                loader.setHighEcpmPoolCache();
            }
        }
        AdLoader toCache = loader.toCache();
        // A new key gets a fresh set mapped at once. A null from get falls back to a new set,
        // which the later put maps.
        if (cacheMap.containsKey(key)) {
            cachedList = cacheMap.get(key);
            if (cachedList == null) {
                cachedList = new ConcurrentSkipListSet<>();
            }
        } else {
            cachedList = new ConcurrentSkipListSet<>();
            cacheMap.put(key, cachedList);
        }
        cachedList.add(CacheEntry.create(toCache));
        // Numbering starts at 1 when the worker is in normal mode and the loader has a succeeded
        // loader, otherwise at 0. For example, two entries get 1, 2 or 0, 1. Every add renumbers
        // all entries, so the orders follow the set's current ordering.
        boolean serialized = targetWorker != null && targetWorker.isNormalMode() && loader.getSucceedLoader() != null;
        reassignImpressionOrder(cachedList, serialized ? 1 : 0);
        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                    + key + StringDecryptor.decryptStringAlt("")
                    + toCache.getPositionId() + StringDecryptor.decryptStringAlt("")
                    + (toCache.getTargetWorker() == null ? "" : toCache.getTargetWorker().getNormalCacheKey())
                    + StringDecryptor.decryptStringAlt(""));
        }
        // Putting the set again maps the fresh set from the null-lookup branch; for an existing
        // mapping it is a no-op.
        cacheMap.put(key, cachedList);
        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                    + key + StringDecryptor.decryptStringAlt("")
                    + cachedList.toString());
        }
    }

    /**
     * Maps each cache key to its sorted entries. No method here removes a key; sets are only
     * pruned, emptied or added to.
     */
    protected final Map<String, ConcurrentSkipListSet<CacheEntry>> cacheMap = new ConcurrentHashMap<>();

    /**
     * Reports every key that does not start with the decrypted prefix, in the same key, set and
     * blank-line format as dumpNamedCacheState.
     */
    public String dumpOtherCacheState() {
        StringBuffer sb = new StringBuffer(StringDecryptor.decryptStringAlt(""));
        Set<String> keySet = cacheMap.keySet();
        for (String key : keySet) {
            if (key.startsWith(StringDecryptor.decryptStringAlt(""))) continue;
            ConcurrentSkipListSet<CacheEntry> cachedList = cacheMap.get(key);
            if (cachedList != null) {
                sb.append(key).append(StringDecryptor.decryptStringAlt("")).append(cachedList.toString())
                        .append("\n").append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Moves all entries into the key's set, creating the set if absent. It then clears entries, so
     * the caller's set must be mutable and is empty afterwards. Entries that compare equal
     * collapse into one, and null or empty input is only logged.
     */
    protected void addAllToCache(String key, Set<CacheEntry> entries) {
        LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                + key + StringDecryptor.decryptStringAlt(""));

        if (entries != null && !entries.isEmpty()) {
            LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                    + key + StringDecryptor.decryptStringAlt("")
                    + entries.toString());

            ConcurrentSkipListSet<CacheEntry> cached = cacheMap.get(key);

            if (cached == null) {
                cached = new ConcurrentSkipListSet<>();
                cacheMap.put(key, cached);
            }

            cached.addAll(entries);

            LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                    + key + StringDecryptor.decryptStringAlt("")
                    + cached.toString());

            entries.clear();

            LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                    + key + StringDecryptor.decryptStringAlt("")
                    + entries.toString());

        } else {
            LogUtils.logi(logTag2, StringDecryptor.decryptStringAlt("")
                    + key + StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * Tag for every log message of this pool; the named constructor appends a decrypted string and
     * logName to it.
     */
    protected String logTag2 = StringDecryptor.decryptStringAlt("");

    protected AbstractAdCachePool() {
    }

    protected AbstractAdCachePool(String logName) {
        logTag2 += StringDecryptor.decryptStringAlt("") + logName;
    }

}
