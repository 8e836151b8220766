/*
 * Holds one tier of ad loaders as a doubly linked chain from firstLoader to lastLoader, built from
 * an AdRequestInfo, and leaves starting, showing and filling to subclasses. appendLoader and
 * prependLoader link a loader, make this group its parent and record its position, while
 * detachLoader unlinks it and hands off to the owning group when the loader belongs to another
 * group. Load results come in through the postDispatch methods, run on the UI thread, and reach
 * onLoaderAdded or onLoaderFailed at most once per loader. The result scans read each loader's
 * flags to decide when the tier is finished, and tryUseSharedPool can swap in a loader that
 * another worker preloaded for the same placement.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import unnamed.AbstractAdCachePool;

/**
 * 对应某个广告层级的加载中心
 */
public abstract class AdLoaderStratifyGroup {
    protected String adCode;
    protected final int index;
    protected final String key;
    protected final String cacheKey;
    protected final AdWorker worker;

    /**
     * Null once clearListeners has run, so every callback through it must check for null first.
     */
    @Nullable
    protected IAdListener2 listener;

    /**
     * Must be a group of exactly the same runtime class, as setParentGroup enforces.
     */
    protected AdLoaderStratifyGroup parentGroup;
    private final int level;

    protected boolean active;

    protected boolean ready;

    protected long startTime;

    protected long waitingTime;

    protected final AdWorkerParams workerParams;

    protected final Context context;

    /**
     * 第一个、最后一个广告加载器
     */
    protected AdLoader firstLoader;
    protected AdLoader lastLoader;

    public String logTag;
    public String logPrefix;

    /**
     * Set to true only when tryUseSharedPool adopts a shared loader without a caller loader.
     */
    protected boolean fromSharePool;

    protected Object entityConfig;

    /**
     * logPrefix is not set here and stays null until a subclass assigns it.
     */
    public AdLoaderStratifyGroup(AdRequestInfo requestInfo) {
        this.worker = requestInfo.getWorker();
        this.adCode = requestInfo.getPlacement();
        this.index = requestInfo.getLoadMode();
        this.key = requestInfo.getRequestTag();
        this.cacheKey = worker.getCacheKey();
        this.listener = requestInfo.getListener();
        this.workerParams = requestInfo.getParams();
        this.context = requestInfo.getContext();
        this.level = requestInfo.getPriority();
        logTag = worker.getAdWorkerLog() + StringDecryptor.decryptStringAlt("");
    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    public int getLevel() {
        return level;
    }

    public abstract boolean canFill();

    protected abstract void onLoaderAdded(AdLoader loader);

    /**
     * 尝试使用共享池
     *
     * @param callLoader 待缓存的加载器
     */
    protected boolean tryUseSharedPool(AdLoader callLoader) {
        // Outside normal mode, or with no worker, the shared pool is never consulted.
        if (worker == null || !worker.isNormalMode()) {
            return false;
        }
        // 检测其他worker是否正在请求同一个placement
        AdLoader sharedCache = AbstractAdCachePool.getPreloadCachePool().getLoader(worker.getAdCodeSharePoolCacheKey());
        // A pooled loader counts only if it was loaded for a different worker; this worker's own
        // entry is ignored.
        if (sharedCache != null && sharedCache.getTargetWorker() != worker) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
            // With no loader of its own, the group takes the pooled loader out of the pool and
            // makes it the only loader in the chain.
            if (callLoader == null) {
                // 尝试从共享池取得广告后直接使用
                AdLoader c = AbstractAdCachePool.getPreloadCachePool().removeLoaderById(worker.getAdCodeSharePoolCacheKey());
                if (c != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                    setSingleLoader(c);
                    fromSharePool = true;
                    return true;
                }
            } else {
                // The pooled loader wins only on strictly higher ecpm: caller ecpm 10 against
                // pooled ecpm 25 takes the pooled one and moves the caller into this worker's
                // cache under cacheKey, while equal ecpm keeps the caller.
                if (callLoader.getEcpm() < sharedCache.getEcpm()) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
                    AdLoader c = AbstractAdCachePool.getPreloadCachePool().removeLoaderById(worker.getAdCodeSharePoolCacheKey());
                    if (c != null) {
                        removeAndDestroy(callLoader);
                        cacheLoader(cacheKey, callLoader);
                        // 使用高ecpm的“共用池”缓存
                        setSingleLoader(c);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Points both ends at the loader without unlinking the previous chain. A loader with no parent
     * has no owner, so detachLoader does nothing to it, and it is then claimed by setting this
     * group as its parent.
     */
    public void setSingleLoader(AdLoader loader) {
        firstLoader = loader;
        lastLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() == null) {
            removeAndDestroy(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    public void prependLoader(AdLoader loader) {
        // A loader that is already first stays where it is, which avoids linking it to itself.
        if (loader == firstLoader) {
            return;
        }
        // Detaches without destroying, from this group or from whichever group owns the loader, so
        // it is never linked into two chains.
        removeLoader(loader, false);
        if (firstLoader != null) {
            firstLoader.setPreLoader(loader);
            loader.setNextLoader(firstLoader);
            // If the old head had no successor, it was the only loader and now becomes the tail.
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            lastLoader = loader;
        }
        firstLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        // After prepending, the index is always 0.
        loader.setCurrentIndex(indexOfLoader(loader));
    }

    public void removeAndDestroy(AdLoader loader) {
        removeLoader(loader, true);
    }

    public void removeLoader(AdLoader loader, boolean destroy) {
        detachLoader(loader, destroy);
    }

    /**
     * Unlike prependLoader, this does not detach first, so the loader passed in should not be
     * linked into another chain.
     */
    public void appendLoader(AdLoader loader) {
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
            loader.setPreLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOfLoader(loader));
    }

    public String getKey() {
        return key;
    }

    protected abstract void onLoaderFailed(AdLoader loader);

    /**
     * Searches this chain for the loader and relinks its neighbours depending on whether it is the
     * head, the tail or in the middle, then clears its own links. disconnect runs only when
     * destroyLoader is true.
     */
    private void detachLoader(AdLoader loader, boolean destroyLoader) {
        if (loader == null) {
            return;
        }
        AdLoaderStratifyGroup owner = loader.getParentAdLoaderStratifyGroup();

        if (owner == this) {
            AdLoader check = firstLoader;
            if (check != loader) {
                while (check != null) {
                    if (check == loader) {
                        break;
                    }
                    check = check.getNextLoader();
                }
                if (check == firstLoader) {
                    check = null;
                }
            }
            if (check != null) {
                if (check == firstLoader) {
                    firstLoader = check.getNextLoader();
                } else if (check == lastLoader) {
                    lastLoader = check.getPreLoader();
                    check.getPreLoader().setNextLoader(null);
                } else {
                    check.getPreLoader().setNextLoader(check.getNextLoader());
                    check.getNextLoader().setPreLoader(check.getPreLoader());
                }
                check.setPreLoader(null);
                check.setNextLoader(null);
            }

            // 加载中的移除后不断开加载
            if (destroyLoader) {
                loader.disconnect();
            }

        } else if (owner != null) {
            // A loader owned by another group is detached through that group, so its chain ends
            // stay correct.
            owner.detachLoader(loader, destroyLoader);
        }
    }

    /**
     * Zero-based position by walking next links: in A, B, C, B gives 1. An empty chain gives -1,
     * and a loader not in the chain gives the chain length.
     */
    protected int indexOfLoader(AdLoader check) {
        int index = 0;
        AdLoader n = firstLoader;
        if (n == null) {
            return -1;
        }
        while (n != null) {
            if (n == check) {
                break;
            }
            n = n.getNextLoader();
            index++;
        }
        return index;
    }

    public int countLoaders() {
        int r = 0;
        AdLoader loader = firstLoader;
        while (loader != null) {
            loader = loader.getNextLoader();
            r++;
        }
        return r;
    }

    /**
     * destroy is called on the head loader only, and only firstLoader is reset, which is enough
     * for isEmpty to report true.
     */
    public void clearLoaders(boolean destroy) {
        AdLoader loader = firstLoader;
        if (loader == null) {
            return;
        }
        if (destroy) {
            loader.destroy();
        }
        firstLoader = null;
    }

    /**
     * Clears the listener here and then in each parent up the chain of groups.
     */
    public void clearListeners() {
        listener = null;
        if (parentGroup != null) {
            parentGroup.clearListeners();
        }
    }

    public void setParentGroup(AdLoaderStratifyGroup group) {
        // Compares exact runtime classes, so a subclass of this group's class is rejected too.
        if (group.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecryptor.decryptStringAlt(""));
        }
        this.parentGroup = group;
    }

    public abstract AdLoader createLoader();

    protected AdLoader autoTakeLoader(boolean usePool) {
        return worker.autoGetCache(usePool);
    }

    protected AdLoader getCachedLoader(String key) {
        return worker.getCache(key, adCode);
    }

    public void cacheLoader(String key, AdLoader loader) {
        worker.autoPutCache(key, loader);
    }

    public abstract void start();

    public abstract void showAd(Activity activity, int dstId);

    protected abstract void onPrepare();

    protected abstract void onDestroy();

    protected void notifyShowFailed(ErrorInfo error) {
        if (listener == null) {
            return;
        }
        listener.onAdShowFailed(error);
    }

    /**
     * Counts successes per adCode on the worker; the loader argument is not read.
     */
    protected void countLoadSuccess(AdLoader readyLoader) {
        AdWorker cw = getWorker();
        cw.addAdLoadedSuccessCount(adCode);
    }

    /**
     * 所有加载器都有结果，且全部失败
     */
    public boolean isAllLoadersFailed() {
        // An empty chain counts as all failed. Any loader still waiting or any success returns
        // false.
        AdLoader n = firstLoader;
        while (n != null) {
            if (!n.mHasLoadResult) {
                return false;
            }
            if (n.loadSucceed) {
                return false;
            }
            n = n.getNextLoader();
        }
        return true;
    }

    /**
     * 判断请求到当前为止所有的请求是否都处理完
     * 比isAllLoadersFailed松散是因为无关紧要的后续请求不需要等待共同返回结果
     *
     * @param check 当前的请求
     */
    protected boolean isPriorLoadersFailed(AdLoader check) {
        // Stops at check, at the end of the chain, or at the first loader weighted above check.
        // With A weight 1 failed, B weight 3 and check weight 1, the walk stops at B and returns
        // true without waiting on B.
        AdLoader n = firstLoader;
        while (n != check) {
            if (!n.mHasLoadResult) {
                return false;
            }
            if (n.loadSucceed) {
                return false;
            }
            n = n.getNextLoader();
            if (n == null || n.getWeightL() > check.getWeightL()) {
                break;
            }
        }
        return true;
    }

    /**
     * 所有加载完成，可直接判断{@link AdLoader#isParentHasProcess()}.
     */
    public boolean isAllPreviousLoaded() {
        // Relies on markParentHasProcess, which the dispatch methods call, and is true for an
        // empty chain.
        AdLoader n = firstLoader;
        while (n != null) {
            if (!n.isParentHasProcess()) {
                return false;
            }
            n = n.getNextLoader();
        }
        return true;
    }

    public AdWorker getWorker() {
        return worker;
    }

    /**
     * 分层等待时间（毫秒）
     */
    public void setStratifyCacheTime(int stratifyTime) {
        // Milliseconds, widened from int to long.
        this.waitingTime = stratifyTime;
    }

    public long getWaitingTime() {
        return waitingTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    protected boolean isEmpty() {
        return firstLoader == null;
    }

    protected void postDispatchLoadFailed(AdLoader loader) {
        // Delivery is deferred to the UI thread, so subclass failure handling runs there.
        ThreadUtils.runInUIThread(() -> dispatchLoadFailed(loader), false);
    }

    private void dispatchLoadFailed(AdLoader loader) {
        // This flag is shared with the success path, so a loader reports a load result only once,
        // whichever arrives first.
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        // Marked before the callback so isAllPreviousLoaded already sees this loader as handled
        // inside onLoaderFailed.
        loader.markParentHasProcess();
        onLoaderFailed(loader);

        loader.hasCallBackADLoadORADFailed = true;
    }

    protected void postDispatchLoadSucceeded(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> dispatchLoadSucceeded(loader), false);
    }

    private void dispatchLoadSucceeded(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        // Marked before onLoaderAdded for the same reason as in the failure path.
        loader.markParentHasProcess();
        onLoaderAdded(loader);

        loader.hasCallBackADLoadORADFailed = true;
    }

}
