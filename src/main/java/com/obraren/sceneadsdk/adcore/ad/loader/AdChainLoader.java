/*
 * Runs a layer of ad loaders that all start at once and picks one result, preferring the earliest
 * loader in chain order. start() fires every loader and schedules a timeout on the main-thread
 * handler. Each success or failure goes through handleLoaderResult(), which either reports a
 * winner, keeps a lowest-weight fallback, caches spare successes, or passes control to the parent
 * group via onDestroy(). Results go to observers through the Observable when any are registered,
 * and otherwise to the listener on the UI thread. The finished and ready flags and the pending
 * timeout keep a winner from being reported twice.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Observable;

/**
 * 封装链式加载逻辑
 */
public abstract class AdChainLoader extends AdLoaderStratifyGroup {

    /**
     * Per-layer progress record; getSelection() may return an ancestor's instance instead.
     */
    private final LoaderSelection selection = new LoaderSelection();
    /**
     * The successful loader with the smallest weight seen while earlier loaders were still
     * pending; it is used once all loaders before it have failed.
     */
    private AdLoader fallbackLoader;

    protected ChangeNotifyObservable observable;
    /**
     * Set once a result has been reported at this layer, so later successes are cached instead of
     * reported.
     */
    protected boolean finished;
    /**
     * Holds only the timeout posted in start(), so removeCallbacksAndMessages(null) elsewhere
     * amounts to cancelling that timeout.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdChainLoader(AdRequestInfo info) {
        super(info);
    }

    /**
     * 自动查找顶层的选择器
     */
    private LoaderSelection findRootSelection() {
        // Recurses up while the parent is also a chain loader. An ancestor's selection wins only
        // if its currentLoader is set; otherwise this layer's own selection is used.
        if (parentGroup == null ||
                !(parentGroup instanceof AdChainLoader)) {
            return selection;
        }

        LoaderSelection parentSelection = ((AdChainLoader) parentGroup).findRootSelection();
        return parentSelection.currentLoader == null ? selection : parentSelection;
    }

    /**
     * Returns a loader from this layer's shared-pool result if there is one, otherwise asks the
     * parent. It yields null only when no group up the chain has a ready loader.
     */
    @Override
    public AdLoader createLoader() {
        // 优先使用已就绪的加载器，否则交给父级
        AdLoader readyLoader = getReadyLoader();
        AdLoaderStratifyGroup parentLoader;
        if (readyLoader != null) {
            return readyLoader;
        } else if ((parentLoader = parentGroup) != null) {
            return parentLoader.createLoader();
        } else {
            return null;
        }
    }

    @Override
    protected void onLoaderAdded(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId()
                + StringDecryptor.decrypt(""), active);
        handleLoaderResult(loader);
        onPrepare();
    }

    /**
     * No-op once the layer is empty or ready. A success is reported at once only if every earlier
     * loader has failed. Otherwise it is kept as a weight-ranked fallback and cached. A failure
     * may promote the fallback, or, when everything failed and no fallback exists, clear the layer
     * and hand off.
     */
    protected void handleLoaderResult(AdLoader loader) {
        if (isEmpty()) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
            return;
        }

        // 当前层级已经加载完毕，后续的加载结果忽略
        if (ready) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
            return;
        }
        // 更新当前加载器和后续的加载选择器
        updateSelection();
        // 1.1 加载成功
        if (loader.loadSucceed) {
            // ready is checked again after counting, because it decides whether this success is
            // only cached.
            countLoadSuccess(loader);
            // 1.1.1 当前层级已有结果，缓存该加载器
            if (ready) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                        + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId()
                        + StringDecryptor.decrypt("")
                        + loader.getPositionId(), active);
                removeAndDestroy(loader);
                cacheLoader(cacheKey, loader);
            } else {
                // 1.1.2 判断之前的加载器都已经失败
                boolean previousFailed = isPriorLoadersFailed(loader);
                if (!finished && previousFailed) {
                    // 直接取加载成功的源!
                    mainHandler.removeCallbacksAndMessages(null);
                    fromSharePool = true;
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                            + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId()
                            + StringDecryptor.decrypt("")
                            + loader.getPositionId(), active);
                    notifyLoaderReady(loader);
                    finished = true;
                } else {
                    // 记录权重值最小的成功加载器作为备选，并缓存该加载器
                    if (fallbackLoader == null || fallbackLoader.getWeightL() > loader.getWeightL()) {
                        fallbackLoader = loader;
                    }
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                            + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId()
                            + StringDecryptor.decrypt("")
                            + loader.getPositionId(), active);
                    removeAndDestroy(loader);
                    cacheLoader(cacheKey, loader);
                }
            }
            // 1.2 加载失败，但备选加载器之前的加载器都已失败，使用备选
        } else if (fallbackLoader != null && !finished && isPriorLoadersFailed(fallbackLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            fromSharePool = true;
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                    + fallbackLoader.getIndex() + StringDecryptor.decrypt("") + fallbackLoader.getPositionId()
                    + StringDecryptor.decrypt("")
                    + fallbackLoader.getPositionId(), active);
            // Puts the fallback at the head, so getReadyLoader() finds it through firstLoader.
            prependLoader(fallbackLoader);
            notifyLoaderReady(fallbackLoader);
            finished = true;
        } else {
            // 所有的loader 都失败且没有备选时，清理当前层级并转入下一步
            if (isAllLoadersFailed() && fallbackLoader == null) {
                mainHandler.removeCallbacksAndMessages(null);
                fromSharePool = false;
                clearLoaders(true);
                // If the timeout has already set ready, startLoading() has done its own hand-off,
                // so onDestroy() is not called twice.
                if (!ready) {
                    LogUtils.logi(logTag, logPrefix
                            + StringDecryptor.decrypt(""), active);
                    onDestroy();
                }
            }
        }
    }

    /**
     * Yields nothing unless fromSharePool is set. The head loader's succeeded loader is returned
     * first. Failing that, a loader taken from the shared pool is prepended and the lookup runs
     * again.
     */
    public AdLoader getReadyLoader() {
        // 已有加载器时取其成功的加载器，否则尝试从共享池获取
        if (fromSharePool) {
            AdLoader headLoader = firstLoader;
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }
            AdLoader sharePoolLoader = autoTakeLoader(false);
            if (sharePoolLoader != null) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                        + sharePoolLoader.getPositionId(), active);
                prependLoader(sharePoolLoader);
                return getReadyLoader();
            }
        }
        return null;
    }

    protected LoaderSelection getSelection() {
        return findRootSelection();
    }

    /**
     * 选择下一个加载的请求体
     */
    private void updateSelection() {
        AdLoader updateLoader = firstLoader;
        while (updateLoader != null && updateLoader.mHasLoadResult) {
            if (selection.currentLoader != null) {
                if (!selection.currentLoader.loadSucceed) {
                    selection.currentLoader = updateLoader;
                }
            } else {
                selection.currentLoader = updateLoader;
            }
            updateLoader = updateLoader.getNextLoader();
        }

        if (selection.currentLoader != null) {
            if (fallbackLoader != null) {
                selection.nextLoader = fallbackLoader;
                return;
            }

            AdLoader next = selection.currentLoader.getNextLoader();
            if (next != null) {
                selection.nextLoader = next;
                return;
            }

            AdLoaderStratifyGroup parentLoader = parentGroup;
            if (parentLoader != null && parentLoader.firstLoader != null) {
                selection.nextLoader = parentLoader.firstLoader;
            }
        }
    }

    @Override
    public void start() {
        // An empty layer hands off at once, to the parent or to the final report.
        if (isEmpty()) {
            onDestroy();
            return;
        }
        // 依次启动各加载器
        AdLoader select = firstLoader;
        while (select != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("") + select.getIndex()
                    + StringDecryptor.decrypt("") + select.getPositionId()
                    + StringDecryptor.decrypt("") + select.getSource().getSourceType()
                    + StringDecryptor.decrypt(""), active);
            // Every loader is started before any result is seen, and each start counts as one unit
            // request.
            select.load();
            // 同时统计请求的数量
            getWorker().addUnitRequestNum(adCode);
            select = select.getNextLoader();
        }
        // 添加超时处理
        mainHandler.postDelayed(this::startLoading, waitingTime);

        selection.nextLoader = firstLoader;
    }

    /**
     * 超时后尝试从缓存池取加载器
     */
    private void startLoading() {
        // Marking ready makes handleLoaderResult() ignore any results that arrive later.
        ready = true;
        fromSharePool = false;
        AdLoader firstLoader = getCachedLoader(cacheKey);
        if (firstLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                    + firstLoader.getPositionId(), active);
            prependLoader(firstLoader);
            fromSharePool = true;
            notifyLoaderReady(firstLoader);
            onPrepare();
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
            // Only the top-level group runs onPrepare() here before onDestroy().
            if (parentGroup == null) onPrepare();
            onDestroy();
        }
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt("")
                + loader.getIndex() + StringDecryptor.decrypt("") + loader.getPositionId()
                + StringDecryptor.decrypt(""), active);
        handleLoaderResult(loader);
        onPrepare();
    }

    @Override
    protected void onPrepare() {
        // Without observers, only some states report the ad-unit request. The top level reports
        // when everything failed, or when all earlier loaders have loaded without the shared pool.
        // The last branch runs only when some earlier loader is still pending or fromSharePool is
        // set. In it, once ready, any level reports if a loader is available, and the top level
        // reports regardless.
        if (hasObservers()) {
            observable.notifyObservers(new AdEvent(StringDecryptor.decrypt("")));
        } else {
            if (isAllLoadersFailed()) {
                // 所有广告加载失败，仅顶层上报
                if (parentGroup == null) {
                    getWorker().uploadAdUnitRequestEvent(adCode);
                }
            } else if (isAllPreviousLoaded() && !fromSharePool) {
                if (parentGroup == null) {
                    getWorker().uploadAdUnitRequestEvent(adCode);
                }
            } else {
                if (ready) {
                    if (createLoader() != null) {
                        getWorker().uploadAdUnitRequestEvent(adCode);
                        return;
                    }
                    if (parentGroup == null) {
                        getWorker().uploadAdUnitRequestEvent(adCode);
                        return;
                    }
                }
                if (isAllPreviousLoaded()) {
                    getWorker().uploadAdUnitRequestEvent(adCode);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A nested layer calls parent.start(), so the enclosing group takes over. Only the top
        // level reports a final result.
        if (parentGroup != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
            // 此处只调用group的start
            parentGroup.start();
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
            notifyLoadResult();
            finished = true;
        }
    }

    private void notifyAdLoaded() {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        if (worker != null) {
            worker.appendDebugMessage(StringDecryptor.decrypt(""));
        }
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
        if (listener != null) {
            listener.onAdFailed(StringDecryptor.decrypt(""));
        }
    }

    protected void notifyLoaderReady(AdLoader loader) {
        // An observer learns which chain produced the winner through source. Without observers,
        // the listener is called on the UI thread and the ad cache pool is refreshed.
        if (hasObservers()) {
            AdEvent target = new AdEvent(StringDecryptor.decrypt(""));
            target.source = this;
            observable.notifyObservers(target);
        } else {
            tryUseSharedPool(createLoader());
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
            ThreadUtils.runInUIThread(() -> onLoaderSucceeded(loader));
            // 在ready的时候需要重置缓存
            if (worker != null) {
                worker.refreshCacheToAdCachePool(cacheKey);
            }
        }
    }

    private void onLoaderSucceeded(AdLoader loader) {
        if (worker != null) {
            worker.appendDebugMessage(StringDecryptor.decrypt("") + loader.getSource().getSourceType());
            worker.appendDebugMessage(StringDecryptor.decrypt("") + index);
            worker.appendDebugMessage(StringDecryptor.decrypt("") + loader.getWeightL());
            worker.appendDebugMessage(StringDecryptor.decrypt("") + worker.isCacheMode());
            worker.appendDebugMessage(StringDecryptor.decrypt("") + loader.getPositionId());
        }
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Final report for the top level. A loader counts as found only if, after tryUseSharedPool(),
     * createLoader() returns one. That can happen only when fromSharePool is set somewhere along
     * the chain, because getReadyLoader() returns null otherwise.
     */
    protected void notifyLoadResult() {
        if (hasObservers()) {
            AdEvent target = new AdEvent(StringDecryptor.decrypt(""));
            // 不追踪来源
            observable.notifyObservers(target);
        } else {
            // tryUseSharedPool() returning true is what lets getReadyLoader() look at this layer's
            // loaders.
            if (tryUseSharedPool(null)) {
                fromSharePool = true;
            }
            AdLoader freeLoader = createLoader();
            if (freeLoader != null) {
                fromSharePool = true;
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
                ThreadUtils.runInUIThread(this::notifyAdLoaded);
            } else {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decrypt(""), active);
                ThreadUtils.runInUIThread(this::notifyAdFailed);
            }
            if (worker != null) {
                worker.refreshCacheToAdCachePool(cacheKey);
            }
        }
    }

    /**
     * Created lazily, so hasObservers() treats a null observable as having no observers.
     */
    public void addObserver(AbstractBiddingAdController observer) {
        if (observable == null) {
            observable = new ChangeNotifyObservable();
        }
        observable.addObserver(observer);
    }

    protected boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    @Override
    public void clearListeners() {
        // Also drops the pending timeout, so startLoading() cannot fire once the listeners are
        // gone.
        mainHandler.removeCallbacksAndMessages(null);
        super.clearListeners();
    }

    /**
     * 加载过程的选择器
     */
    public static final class LoaderSelection {
        /**
         * The loader this layer's progress has reached, as set by updateSelection().
         */
        public AdLoader currentLoader;

        /**
         * The loader expected to be tried after currentLoader.
         */
        public AdLoader nextLoader;
    }

    public static final class AdEvent {
        public static final String tag = StringDecryptor.decrypt("");
        public static final String label = StringDecryptor.decrypt("");
        public final String content;
        /**
         * Set only by notifyLoaderReady(); left null by notifyLoadResult() and onPrepare().
         */
        public AdChainLoader source;

        public AdEvent(String content) {
            this.content = content;
        }
    }

    public static final class ChangeNotifyObservable extends Observable {
        @Override
        public void notifyObservers(Object arg) {
            // java.util.Observable skips notification unless the changed flag is set, so setting
            // it here makes every call reach the observers. The superclass clears the flag again
            // afterwards.
            setChanged();
            super.notifyObservers(arg);
        }
    }
}
