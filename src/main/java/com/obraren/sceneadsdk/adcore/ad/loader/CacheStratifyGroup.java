/*
 * A tier that only fills the worker's cache: it accepts only loaders that support caching, stores
 * each ready loader under cacheKey, and never fills, shows or takes from the shared pool.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 可缓存的层
 */
public class CacheStratifyGroup extends AdChainLoader {
    /**
     * The tag comes from the first matching worker mode, checked in this order: push cache,
     * high-ecpm fill, placement cache fill, high-ecpm pool. Only the pool mode also changes the
     * action, and with no match the tag stays empty.
     */
    public CacheStratifyGroup(AdRequestInfo loaderParams) {
        super(loaderParams);
        String tag = "";
        String action = StringDecryptor.decryptStringAlt("");
        if (worker.isPushCacheMode()) {
            tag = StringDecryptor.decryptStringAlt("");
        } else if (worker.isFillHighEcpmMode()) {
            tag = StringDecryptor.decryptStringAlt("");
        } else if (worker.isFillVAdPosIdCacheMode()) {
            tag = StringDecryptor.decryptStringAlt("");
        } else if (worker.isFillHighEcpmPoolMode()) {
            tag = StringDecryptor.decryptStringAlt("");
            action = StringDecryptor.decryptStringAlt("");
        }
        this.logPrefix = action + StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("") + loaderParams.getRequestKey() + StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("") + tag + StringDecryptor.decryptStringAlt("");
    }

    @Override
    protected void notifyLoaderReady(AdLoader loader) {
        // With no observable the loader is only cached and keeps its place in the chain; otherwise
        // it is cached and also moved to the head.
        if (observable == null) {
            cacheLoader(cacheKey, loader);
        } else {
            // 优先展示刚请求到的广告，预缓存放到Cache
            removeLoader(loader, false);
            cacheLoader(cacheKey, loader);
            prependLoader(loader);
        }
        super.notifyLoaderReady(loader);
    }

    @Override
    public void appendLoader(AdLoader appendLoader) {
        // 只接收支持缓存的加载器
        if (!appendLoader.isSupportCache()) {
            LogUtils.logi(logTag, logPrefix + appendLoader + StringDecryptor.decryptStringAlt(""));
            return;
        }
        super.appendLoader(appendLoader);
    }

    @Override
    public boolean canFill() {
        // This tier never fills a request directly.
        return false;
    }

    @Override
    protected boolean tryUseSharedPool(AdLoader loader) {
        // Refusing the shared pool means every ready loader here goes into this worker's own
        // cache.
        return false;
    }

    @Override
    public void showAd(Activity activity, int dstViewId) {
        // do nothing
    }

}
