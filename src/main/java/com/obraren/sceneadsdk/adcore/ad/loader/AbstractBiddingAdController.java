/*
 * Runs a bidding round among the ad loaders in this group's linked chain and weighs the winner
 * against a parent AdChainLoader. start() starts the parent and every loader and arms a load
 * timeout on the main looper. Each loader result goes through handleLoaderResult, which keeps the
 * highest-priced usable loader at the chain head and, once previous groups have loaded, schedules
 * dispatchLoadResult on the UI thread. dispatchLoadResult compares that candidate with the
 * parent's selection or selectedLoader, sends win and loss notices, reorders the chain and
 * notifies the listener; an S2s winner that has not loaded yet is awaited under a second timer.
 * The flags resultReady, loadingInProgress and skipBidding are shared by these paths and gate
 * createLoader and repeated dispatches.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so that events from the parent chain reach update().
 */
public abstract class AbstractBiddingAdController extends AdLoaderStratifyGroup implements Observer {

    /**
     * Loader produced by the parent manager in onManagerUpdated; it is the rival price in dispatch
     * and becomes the head result when the candidate loses.
     */
    protected AdLoader selectedLoader;
    /**
     * Set through setParentManager; start() starts it, and while parentReady is false dispatch
     * reads its getSelection().
     */
    protected AdChainLoader parentManager;
    /**
     * Set once a result has been delivered or an S2s wait begins; while true, dispatchLoadResult
     * only returns selectedLoader to its group's cache.
     */
    protected boolean loadingInProgress;
    /**
     * Set by onLoadTimeout; it lets dispatch proceed before previous groups finish and makes
     * handleLoaderResult ignore later results.
     */
    protected boolean timeoutReached;
    /**
     * Makes settleBidding's loss notices and reordering happen at most once; nothing in this class
     * resets it.
     */
    private boolean bidResultApplied = false;
    /**
     * Every timer is posted here, and several paths call removeCallbacksAndMessages(null), which
     * cancels all pending timers at once, not just one.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onLoaderFinished so that the next dispatch takes no candidate from this chain and
     * falls back to the parent or selected loader.
     */
    private boolean skipBidding;
    /**
     * Manager last passed to onManagerUpdated; onPrepare waits for its isAllPreviousLoaded().
     */
    protected AdChainLoader activeManager;
    /**
     * Set when the winning candidate is an S2s bidder that must still confirm its load; checked
     * right after settleBidding.
     */
    private boolean awaitingS2sBidding;
    /**
     * S2s winner awaited after dispatch; handleLoaderResult finishes on its result, or
     * onS2sTimeout destroys it.
     */
    private AdLoader pendingBiddingLoader;
    protected boolean parentReady;
    /**
     * High-eCPM-pool S2s loader whose load is awaited; while it is set, handleLoaderResult only
     * caches successes and returns.
     */
    private AdLoader pendingS2sLoader;
    /**
     * True when the parent has no loader to offer, so this chain's candidate wins without
     * comparing prices.
     */
    protected boolean noValidLoader;
    protected boolean biddingTimedOut;
    protected boolean resultReady;
    /**
     * Copied from the stratify cache time and used as the delay for the load, S2s and bidding
     * timers.
     */
    protected long timeoutMillis;

    public AbstractBiddingAdController(AdRequestInfo requestInfo) {
        // Only forwards the request info; the flags start false and the parent is attached later
        // through setParentManager.
        super(requestInfo);
    }

    /**
     * 通知其它竞价广告竞价失败, 并把最终成功的广告放到链表头
     */
    private void settleBidding() {
        // Guard so a second dispatch cannot resend loss notices or reorder the chain again.
        if (bidResultApplied) {
            return;
        }

        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
        // An empty chain or a missing winner returns before bidResultApplied is set, so a later
        // call can still settle.
        if (this.firstLoader == null) {
            return;
        }

        // Null whenever resultReady is false, so settling only happens after dispatch has marked a
        // result.
        AdLoader firstSucceedLoader = this.getSucceedLoaderConsiderS2s();
        if (firstSucceedLoader == null) {
            return;
        }

        AdLoader loader = this.firstLoader;
        // 遍历, 通知竞价失败
        while (loader != null) {
            // S2s bidders have already bid a price, so each one other than the winner is told it
            // lost; client-side bidders are told only if they loaded successfully.
            if (loader != firstSucceedLoader && loader.isBiddingMode()) {
                if (loader.isBiddingModeS2s()) {
                    // 如果是 S2s 模式, 只要遍历到, 就要通知输了
                    loader.biddingECPMLoss(firstSucceedLoader);
                } else {
                    // 已加载成功的广告也要通知
                    if (loader.mHasLoadResult && loader.loadSucceed) {
                        loader.biddingECPMLoss(firstSucceedLoader);
                    }
                }
            }

            loader = loader.getNextLoader();
        }

        // The chain is cleared and the winner put back at its head, so later createLoader calls
        // read it first.
        clearLoaders(false);
        prependLoader(firstSucceedLoader);
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));

        bidResultApplied = true;
    }

    // 超时或 S2s 竞价广告加载失败时调用
    private void onLoaderFinished(AdLoader loader) {
        // Called after a bidding timer fires or a pending S2s winner fails; the given loader is
        // dropped from the chain and destroyed.
        if (loader != null) {
            removeAndDestroy(loader);
        }

        // Clearing loadingInProgress lets the next dispatch run in full; resultReady false keeps
        // createLoader null until then, and skipBidding makes that dispatch skip this chain's
        // candidates.
        loadingInProgress = false;
        resultReady = false;
        skipBidding = true;
        scheduleDispatch();
    }

    private void notifyAdLoaded() {
        // 为了打日志
        if (worker != null) {
            // createLoader returns the head's succeeded loader; its details go to the worker's
            // debug log before the listener is told.
            AdLoader bestLoader = createLoader();
            if (bestLoader != null) {
                worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getSource().getSourceType());
                worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getPriorityS());
                worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getWeightL());
                worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + worker.isCacheMode());
                worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getPositionId());
            }
        }
        if (listener != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            listener.onAdLoaded();
        }
    }

    /**
     * Reached from update() when the parent delivers its manager; a null manager means the parent
     * has nothing, so this chain's candidate can win outright.
     */
    public void onManagerUpdated(AdChainLoader manager) {
        activeManager = manager;
        parentReady = true;
        if (manager == null) {
            noValidLoader = true;
        } else {
            // The manager's own pick becomes selectedLoader; when it is null, noValidLoader is set
            // as well.
            selectedLoader = manager.createLoader();
            noValidLoader = (selectedLoader == null);
        }

        // Dispatch waits for previous groups; when they are not done, a later loader result or
        // timeout schedules it instead.
        if (isAllPreviousLoaded()) {
            scheduleDispatch();
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        }
    }

    /**
     * Scans usable loaders and keeps the highest curADSourceEcpmPrice; unpriced loaders are
     * skipped and ties keep the earlier node because the test is strict. Example: prices 3.0,
     * null, 5.0, 5.0 pick the third node.
     */
    private AdLoader findHighestEcpmLoader() {
        if (firstLoader == null) {
            return null;
        }

        AdLoader bestLoader = null;
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (!isLoaderUsable(loader)) {
                continue;
            }
            if (bestLoader == null && loader.curADSourceEcpmPrice != null) {
                bestLoader = loader;
                continue;
            }
            if (loader.curADSourceEcpmPrice != null && loader.curADSourceEcpmPrice > bestLoader.curADSourceEcpmPrice) {
                bestLoader = loader;
            }
        }
        return bestLoader;
    }

    /**
     * Posted in the high-eCPM-pool path for a pendingS2sLoader; it lets the next dispatch proceed
     * regardless of previous groups and destroys that loader.
     */
    private void onBiddingTimeout(AdLoader loader) {
        biddingTimedOut = true;
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        onLoaderFinished(loader);
    }

    /**
     * Posted by start(); resultReady becomes true only if some usable priced loader exists, then
     * dispatch decides against the parent.
     */
    private void onLoadTimeout() {
        timeoutReached = true;
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        resultReady = hasSelectableLoader();
        scheduleDispatch();
    }

    /**
     * Called with the new head and selectedLoader when the dispatched head is a bidding or
     * multilevel loader, and when a pending S2s winner finishes loading.
     */
    protected abstract void onLoaderSwitched(AdLoader newLoader, AdLoader oldLoader);

    /**
     * Final success notice of dispatchLoadResult; it logs the head loader's details before telling
     * the listener.
     */
    private void notifyS2sLoaded() {
        AdLoader bestLoader = this.createLoader();
        // 为了打日志
        if (worker != null && bestLoader != null) {
            worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getSource().getSourceType());
            worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getPriorityS());
            worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getWeightL());
            worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + worker.isCacheMode());
            worker.appendDebugMessage(StringDecryptor.decryptStringAlt("") + bestLoader.getPositionId());
        }

        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Failure notice, used when neither this chain nor the shared pool yields a loader.
     */
    private void notifyAdFailed() {
        if (worker != null) {
            worker.appendDebugMessage(StringDecryptor.decryptStringAlt(""));
        }
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        if (listener != null) {
            listener.onAdFailed(StringDecryptor.decryptStringAlt(""));
        }
    }

    private void dispatchLoadResult() {
        // After a result has been delivered, a repeat dispatch only puts selectedLoader back into
        // its own group's cache and refreshes that worker's pool, unless it is already the head
        // winner.
        if (loadingInProgress) {
            if (this.selectedLoader != null) {
                AdLoader currentLoader = createLoader();
                if (currentLoader != null && currentLoader == selectedLoader) {
                    return;
                }

                // 把选中的广告放回其所在分组的缓存
                if (this.selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                    this.selectedLoader.getParentAdLoaderStratifyGroup().cacheLoader(cacheKey, this.selectedLoader);

                    if (this.selectedLoader.getTargetWorker() != null) {
                        this.selectedLoader.getTargetWorker().refreshCacheToAdCachePool(cacheKey);
                    }
                }
            }
            return;
        }

        // Without a timeout, dispatch waits until every previous group has a result.
        if (!timeoutReached && !biddingTimedOut && !isAllPreviousLoaded()) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            return;
        }

        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));

        // After onLoaderFinished, skipBidding forces the no-candidate branch even if priced
        // loaders remain.
        AdLoader candidate = skipBidding ? null : findHighestEcpmLoader();
        if (candidate == null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""));
        } else {
            LogUtils.logi(logTag,
                          logPrefix + StringDecryptor.decryptStringAlt("") + candidate.getPositionId() + StringDecryptor.decryptStringAlt("") + candidate.getEcpmByProperty());
        }

        boolean parentAllowFallback = false;
        AdLoader parentBestLoader = null;
        AdLoader parentCurrentLoader = null;
        // The parent has not decided yet, so the candidate must match the parent's current loader
        // or, if that one failed, its next loader. Example: candidate 8.0 against current 6.0
        // proceeds with current as rival; against current 10.0 that failed and next 7.0, it
        // proceeds with next as rival.
        if (!parentReady) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            if (candidate != null && parentManager != null) {
                AdChainLoader.LoaderSelection selection = parentManager.getSelection();
                parentCurrentLoader = selection.currentLoader;
                parentBestLoader = selection.nextLoader;
                double selfEcpm = candidate.getEcpm();
                if (parentCurrentLoader != null) {
                    double parentEcpm = parentCurrentLoader.getEcpm();
                    LogUtils.logi(logTag,
                                  logPrefix + StringDecryptor.decryptStringAlt("") + parentCurrentLoader.getPositionId() + StringDecryptor.decryptStringAlt("") + parentEcpm);
                    if (selfEcpm >= parentEcpm) {
                        parentAllowFallback = true;
                        LogUtils.logi(logTag,
                                      logPrefix + StringDecryptor.decryptStringAlt(""));
                    } else if (!parentCurrentLoader.loadSucceed) {
                        // The parent's current loader failed and there is no next one, so there is
                        // nothing to beat and no rival.
                        if (parentBestLoader == null) {
                            LogUtils.logi(logTag,
                                          logPrefix + StringDecryptor.decryptStringAlt(""));
                            parentCurrentLoader = null;
                            parentAllowFallback = true;
                        } else {
                            double parentBestEcpm = parentBestLoader.getEcpm();
                            LogUtils.logi(logTag,
                                          logPrefix + StringDecryptor.decryptStringAlt("") + parentBestLoader.getPositionId() + StringDecryptor.decryptStringAlt("") + parentBestEcpm);
                            if (selfEcpm >= parentBestEcpm) {
                                parentAllowFallback = true;
                                LogUtils.logi(logTag,
                                              logPrefix + StringDecryptor.decryptStringAlt(""));
                                parentCurrentLoader = parentBestLoader;
                            } else {
                                parentCurrentLoader = null;
                            }
                        }
                    }
                } else if (parentBestLoader != null) {
                    double parentBestEcpm = parentBestLoader.getEcpm();
                    LogUtils.logi(logTag,
                                  logPrefix + StringDecryptor.decryptStringAlt("") + parentBestLoader.getPositionId() + StringDecryptor.decryptStringAlt("") + parentBestEcpm);
                    if (selfEcpm >= parentBestEcpm) {
                        parentAllowFallback = true;
                        LogUtils.logi(logTag,
                                      logPrefix + StringDecryptor.decryptStringAlt(""));
                        parentCurrentLoader = parentBestLoader;
                    } else {
                        parentBestLoader = null;
                    }
                } else {
                    parentBestLoader = null;
                }
            }
            // The candidate cannot yet beat the parent; the next trigger, such as
            // onManagerUpdated, dispatches again.
            if (!parentAllowFallback) {
                return;
            }
        }

        if (candidate == null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);

            // Neither side has a loader: the shared pool is tried, then success or failure is
            // reported depending on whether createLoader finds anything.
            if (noValidLoader) {
                tryUseSharedPool(null);

                AdLoader finalCreateLoader = this.createLoader();
                if (finalCreateLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                    ThreadUtils.runInUIThread(() -> {
                        notifyAdLoadedListener();
                    });
                } else {

                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + this.key, active);
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                    ThreadUtils.runInUIThread(() -> {
                        notifyAdFailed();
                    });
                }
                onPrepare();

                // Marks the result as delivered so later dispatches only recache.
                loadingInProgress = true;
                if (worker != null) {
                    worker.refreshCacheToAdCachePool(cacheKey);
                }
                return;
            } else {
                // The parent's selected loader becomes the result; it is removed from its own
                // group first so it does not sit in two chains.
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + this.key, active);
                this.resultReady = true;
                if (this.selectedLoader != null && this.selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                    this.selectedLoader.getParentAdLoaderStratifyGroup().removeLoader(this.selectedLoader, false);
                }

                prependLoader(this.selectedLoader);
            }
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);

            // Outside high-eCPM-pool mode the candidate is always processed; inside it, only after
            // passing the bid limit.
            boolean shouldProcess = !this.worker.isFillHighEcpmPoolMode();
            boolean isHighEcpmMode = this.worker.isFillHighEcpmPoolMode();
            Double bidLimitEcpm = this.worker.getBidLimitEcpmWhenFillHighEcpmPoolMode();

            // 高价池填充模式下, eCPM 低于竞价阈值则不参与竞价
            if (isHighEcpmMode) {
                // Example: limit 5.0 and candidate 4.2 take this branch, and 6.0 continues to
                // bidding. Here bidding loaders from the candidate to the chain end get loss
                // notices, the chain is cleared and selectedLoader becomes the result.
                if (bidLimitEcpm != null && candidate.getEcpmByProperty() < bidLimitEcpm) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + candidate.positionId + StringDecryptor.decryptStringAlt("") + this.worker.getBidLimitEcpmWhenFillHighEcpmPoolMode() + StringDecryptor.decryptStringAlt(""), active);
                    AdLoader loserLoader = candidate;
                    while (loserLoader != null) {
                        if (loserLoader.isBiddingMode()) {
                            if (loserLoader.isBiddingModeS2s()) {
                                loserLoader.biddingECPMLoss(candidate);
                            } else if (loserLoader.mHasLoadResult && loserLoader.loadSucceed) {
                                loserLoader.biddingECPMLoss(candidate);
                            }
                        }

                        loserLoader = loserLoader.getNextLoader();
                    }

                    this.clearLoaders(false);
                    this.resultReady = true;
                    awaitingS2sBidding = false;

                    // 落选的广告也要插入链表头
                    if (this.selectedLoader != null) {
                        if (this.selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                            this.selectedLoader.getParentAdLoaderStratifyGroup().removeLoader(this.selectedLoader, false);
                        }

                        prependLoader(selectedLoader);
                    }
                } else {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + this.worker.getBidLimitEcpmWhenFillHighEcpmPoolMode(), active);
                    // The candidate meets the limit, so it bids as it would outside this mode.
                    shouldProcess = true;
                }
            }

            if (shouldProcess) {
                // 父级允许使用当前结果, 或者父级没有可用广告时, 当前广告直接胜出
                if (parentAllowFallback || (parentReady && noValidLoader)) {
                    if (parentAllowFallback) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                    }
                    if (parentReady && noValidLoader) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                    }

                    // The rival is the best other priced loader, replaced by the parent's loaded
                    // loader when that one is priced higher. Example: other 3.0 and parent 4.5
                    // give the parent as rival.
                    AdLoader other = findBestOtherLoader(candidate);
                    AdLoader compareTarget = other;
                    if (parentCurrentLoader != null && parentCurrentLoader.mHasLoadResult) {
                        // 上游已有加载结果且价格更高时, 用它作为竞价对手
                        if (other == null || parentCurrentLoader.getEcpmByProperty() > other.getEcpmByProperty()) {
                            compareTarget = parentCurrentLoader;
                        }
                    }

                    candidate.biddingECPMWin(compareTarget);

                    // S2s 竞价模式需要等待竞价结果
                    if (candidate.isBiddingMode() && candidate.isBiddingModeS2s()) {
                        awaitingS2sBidding = true;
                    }

                    prependLoader(candidate);
                } else {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + candidate.getEcpmByProperty() + StringDecryptor.decryptStringAlt("") + this.selectedLoader.getEcpmByProperty(), active);
                    // With the parent ready and offering selectedLoader, prices are compared and
                    // ties go to the candidate.
                    if (candidate.getEcpmByProperty() >= this.selectedLoader.getEcpmByProperty()) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                        AdLoader other = findBestOtherLoader(candidate);
                        // The win notice names selectedLoader unless another loader in the chain
                        // is priced strictly higher.
                        candidate.biddingECPMWin(other == null || !(other.getEcpmByProperty() > this.selectedLoader.getEcpmByProperty()) ? this.selectedLoader : other);

                        // S2s 竞价模式需要等待竞价结果
                        if (candidate.isBiddingMode() && candidate.isBiddingModeS2s()) {
                            awaitingS2sBidding = true;
                        }

                        prependLoader(candidate);
                    } else {
                        // 父级的广告价格更高, 使用父级的广告
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                        // selectedLoader is used; the candidate is only kept when the pool mode
                        // below applies.
                        resultReady = true;

                        // 高价池填充模式下, 达到竞价阈值的广告仍需缓存
                        if (worker.isFillHighEcpmPoolMode() && worker.getBidLimitEcpmWhenFillHighEcpmPoolMode() != null && candidate.getEcpm() >= worker.getBidLimitEcpmWhenFillHighEcpmPoolMode()) {
                            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + worker.getBidLimitEcpmWhenFillHighEcpmPoolMode(), active);
                            removeLoader(candidate, false);
                            candidate.biddingECPMWin(null);

                            if (candidate.isBiddingModeS2s()) {
                                // S2s 竞价: 等待竞价广告加载结果
                                if (!candidate.loadSucceed) {
                                    loadingInProgress = true;
                                    pendingS2sLoader = candidate;
                                    mainHandler.postDelayed(() -> onBiddingTimeout(candidate), timeoutMillis);
                                    ((S2sBiddingLoader) candidate).startBiddingTimer();
                                }
                            } else if (candidate.loadSucceed) {
                                // 非 S2s 竞价
                                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                                cacheLoader(cacheKey, candidate);
                                countLoadSuccess(candidate);
                            }
                        }

                        // Removed from its parent group before prepending so it does not sit in
                        // two chains.
                        if (this.selectedLoader != null && this.selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                            this.selectedLoader.getParentAdLoaderStratifyGroup().removeLoader(this.selectedLoader, false);
                        }

                        prependLoader(this.selectedLoader);
                    }
                }
            }
        }

        // Runs after the head is fixed, so loss notices name the final winner.
        settleBidding(); // 竞价结束，打竞胜败标记

        // 如果胜出的是尚未加载完成的 S2s 竞价广告, 需要等待其加载结果
        if (awaitingS2sBidding) {
            AdLoader succeedLoader = getSucceedLoaderConsiderS2s();
            if (succeedLoader instanceof S2sBiddingLoader) {
                AdLoader loader = succeedLoader;
                if (loader.isBiddingMode() && loader.isBiddingModeS2s() && !loader.loadSucceed) {
                    pendingBiddingLoader = loader;
                    loadingInProgress = true;
                    mainHandler.postDelayed(this::onS2sTimeout, timeoutMillis);
                    ((S2sBiddingLoader) pendingBiddingLoader).startBiddingTimer();
                    return;
                }
            }
        }

        // Normal completion: the head is the winner, and a bidding or multilevel head is reported
        // as replacing selectedLoader.
        AdLoader firstLoader = this.createLoader();
        if (firstLoader != null && (firstLoader.isBiddingMode() || firstLoader.isMultilevelMode())) {
            // 竞价模式或多层级模式下, 通知广告切换
            onLoaderSwitched(firstLoader, selectedLoader);
        }
        onPrepare();

        // The shared pool is offered the winner before the listener is notified.
        tryUseSharedPool(firstLoader);

        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        ThreadUtils.runInUIThread(() -> {
            notifyS2sLoaded();
        });

        // Marks the result as delivered and refreshes the worker's pool for this cache key.
        loadingInProgress = true;
        if (worker != null) {
            worker.refreshCacheToAdCachePool(cacheKey);
        }
    }

    /**
     * Fires when pendingBiddingLoader did not report within timeoutMillis; that loader is
     * destroyed and dispatch reruns with bidding skipped.
     */
    private void onS2sTimeout() {
        biddingTimedOut = true;
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        onLoaderFinished(pendingBiddingLoader);
    }

    /**
     * 找到另外一个广告,如果竞价胜利,则需要告诉那个广告输了
     */
    private AdLoader findBestOtherLoader(AdLoader exceptLoader) {
        // Finds the rival for a win notice: S2s bidders count with a price alone, others only
        // after a successful load. Ties keep the earlier node. Example: excluding A, B as S2s 5.0
        // unloaded and C loaded 4.0 give B.
        AdLoader bestLoader = null;

        if (firstLoader == null) {
            return bestLoader;
        }

        AdLoader tmp = firstLoader;
        while (tmp != null) {
            if (tmp == exceptLoader) {
                tmp = tmp.getNextLoader();
                continue;
            }
            // An S2s bidder that does not beat the current best falls through to the loaded check
            // below.
            if (tmp.isBiddingMode() && tmp.isBiddingModeS2s()) {
                if (bestLoader == null && tmp.curADSourceEcpmPrice != null) {
                    bestLoader = tmp;
                    tmp = tmp.getNextLoader();
                    continue;
                }
                if (tmp.curADSourceEcpmPrice != null && tmp.curADSourceEcpmPrice > bestLoader.curADSourceEcpmPrice) {
                    bestLoader = tmp;
                    tmp = tmp.getNextLoader();
                    continue;
                }
            }

            // 只看已加载成功的节点
            if (tmp.mHasLoadResult && tmp.loadSucceed) {
                if (bestLoader == null && tmp.curADSourceEcpmPrice != null) {
                    bestLoader = tmp;
                    tmp = tmp.getNextLoader();
                    continue;
                }
                // 比较价格
                if (tmp.curADSourceEcpmPrice != null && tmp.curADSourceEcpmPrice > bestLoader.curADSourceEcpmPrice) {
                    bestLoader = tmp;
                }
            }
            tmp = tmp.getNextLoader();
        }

        return bestLoader;
    }

    private void notifyAdLoadedListener() {
        // Used when the shared pool filled the result for a chain that had no candidate.
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * True when at least one usable loader has a price.
     */
    private boolean hasSelectableLoader() {
        return findHighestEcpmLoader() != null;
    }

    /**
     * True only when every loader has a result, none succeeded and no S2s bidder holds a price; an
     * empty chain also returns true.
     */
    private boolean allLoadersFailed() {
        AdLoader loader = firstLoader;
        while (loader != null) {

            // 只要有一个竞价的, 就需要等竞价结果
            if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }

            if (!loader.mHasLoadResult) {
                // 只要有一个没有加载结果, 就继续等待加载结果
                return false;
            }
            if (loader.loadSucceed) {
                // 只要有一个加载成功了的, 就也需要等待结果
                return false;
            }
            loader = loader.getNextLoader();
        }

        // 所有加载的都加载完毕，并且没有加载成功的
        return true;
    }

    @Override
    public AdLoader createLoader() {

        // 由于这里的特殊性, 增加一个结果判定,  当 dispatch 后，才有结果
        if (!resultReady) {
            return null;
        }

        if (this.firstLoader != null) {
            // Head's succeeded loader; since winners are prepended, this is normally the winner.
            return this.firstLoader.getSucceedLoader();
        }

        // 链表为空时取一个 Loader 加入链表, 再重新取结果
        AdLoader autoTakeLoader = autoTakeLoader(false);
        if (autoTakeLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + autoTakeLoader.getPositionId(), active);
            prependLoader(autoTakeLoader);

            return this.createLoader();
        }

        return null;
    }

    @Override
    public void setStratifyCacheTime(int stratifyTime) {
        super.setStratifyCacheTime(stratifyTime);
        // The stratify time is reused as the delay that postDelayed treats as milliseconds.
        timeoutMillis = stratifyTime;
    }

    public void setParentManager(AdChainLoader parentManager) {
        this.parentManager = parentManager;
    }

    @Override
    protected void onLoaderAdded(AdLoader loader) {
        LogUtils.logi(logTag,
                      logPrefix + StringDecryptor.decryptStringAlt("") + loader.getIndex() + StringDecryptor.decryptStringAlt("") + loader.getPositionId() + StringDecryptor.decryptStringAlt(""), active);

        // Success results take the same path as failures: result handling, then the request-event
        // check.
        handleLoaderResult(loader);
        onPrepare();
    }

    /**
     * An S2s bidder counts once it has a price and has not yet reported load or failure; any other
     * loader needs a successful load.
     */
    protected boolean isLoaderUsable(AdLoader loader) {
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()
                && !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    protected void markLoaderProcessed(AdLoader loader) {
        // Marks the loader as processed by its parent, then handles its result as usual.
        loader.markParentHasProcess();
        handleLoaderResult(loader);
    }

    public AdChainLoader getParentManager() {
        return parentManager;
    }

    /**
     * 考虑 s2s 情况下, 获取加载成功的广告(这个只能在广告加载完毕后使用)
     */
    public AdLoader getSucceedLoaderConsiderS2s() {
        // 由于这里的特殊性, 增加一个结果判定,  当 dispatch 后，才有结果
        if (!resultReady) {
            // Unlike createLoader, this does not take a loader for an empty chain; it returns
            // null.
            return null;
        }

        if (this.firstLoader != null) {
            return this.firstLoader.getSucceedLoaderConsiderS2S();
        }

        return null;
    }

    @Override
    public void start() {
        // The parent is started first; without a parent, the chain behaves as if the parent were
        // ready with nothing to offer.
        if (parentManager != null) {
            parentManager.start();
        } else {
            // 没有父级时, 视为父级已就绪且没有可用广告
            noValidLoader = true;
            parentReady = true;
        }

        // An empty chain goes straight to onDestroy, which dispatches with no candidate.
        if (isEmpty()) {
            this.onDestroy();
            return;
        }

        AdLoader loader = this.firstLoader;
        while (loader != null) {
            LogUtils.logi(logTag,
                          logPrefix + StringDecryptor.decryptStringAlt("") + loader.getIndex() + StringDecryptor.decryptStringAlt("") + loader.getPositionId() + StringDecryptor.decryptStringAlt("") + loader.getSource().getSourceType() + StringDecryptor.decryptStringAlt(""), active);

            // Each loader is started and counted as one unit request.
            loader.load();
            getWorker().addUnitRequestNum(adCode);
            loader = loader.getNextLoader();
        }

        // 加载超时后, 不再等待慢的广告
        mainHandler.postDelayed(this::onLoadTimeout, timeoutMillis);
    }

    @Override
    protected void onPrepare() {
        // Reports the ad unit request event only once the parent is ready and, when there is an
        // active manager, its previous groups have loaded.
        if (activeManager != null) {
            if (!parentReady) {
                return;
            }
            if (!activeManager.isAllPreviousLoaded()) {
                return;
            }
        } else if (!parentReady) {
            return;
        }

        if (awaitingS2sBidding) {
            // While an S2s win is pending, the event is sent once a delivered result exists;
            // otherwise it waits unless bidding was skipped.
            if (loadingInProgress && createLoader() != null) {
                getWorker().uploadAdUnitRequestEvent(adCode);
                return;
            }
            if (!skipBidding) {
                return;
            }
        }

        // Otherwise the report also waits for this group's own previous groups.
        if (!isAllPreviousLoaded()) {
            return;
        }

        // 上报广告位请求事件
        getWorker().uploadAdUnitRequestEvent(adCode);
    }

    @Override
    protected void onDestroy() {
        // Clearing resultReady and dispatching gives the parent or shared pool the chance to fill
        // the result.
        resultReady = false;
        scheduleDispatch();
    }

    public void scheduleDispatch() {
        // All dispatches run on the UI thread, so the flags are read and written there.
        ThreadUtils.runInUIThread(this::dispatchLoadResult, false);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoaderFailed(AdLoader loader) {
        LogUtils.logi(logTag,
                      String.format(StringDecryptor.decryptStringAlt(""),
                                    logPrefix, loader.getIndex(), loader.curADSourceEcpmPrice, loader.getPositionId(), loader.getSource().getSourceType()), active);
        // Failures use the same handling as successes.
        handleLoaderResult(loader);
        onPrepare();
    }

    @Override
    public void clearListeners() {
        // The parent's listeners are cleared as well.
        super.clearListeners();

        if (parentManager != null) {
            parentManager.clearListeners();
        }

        // Every pending timer is cancelled, so no timeout fires after the listeners are gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 用户处理加载结果, 由于 s2s 和 其它模式的处理逻辑不一致, 所以拎出来
     */
    protected void handleLoaderResult(AdLoader loader) {
        // Nothing to handle once the chain has been cleared.
        if (isEmpty()) {
            return;
        }

        if (pendingBiddingLoader != null && loader == pendingBiddingLoader) {
            // A late result after onS2sTimeout is ignored because that loader was already
            // destroyed.
            if (biddingTimedOut) {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                return;
            }

            // 等待竞价广告加载结果
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // All timers are cancelled, including the load timeout, because this result
                // decides the round.
                mainHandler.removeCallbacksAndMessages(null);
                // s2s 广告加载结果最终返回, 直接可以显示了
                if (loader.loadSucceed) {
                    countLoadSuccess(loader);
                    // 请求到了新的对象, 需要通知上报位置切换
                    onLoaderSwitched(loader, this.selectedLoader);

                    tryUseSharedPool(createLoader());
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                    ThreadUtils.runInUIThread(this::notifyAdLoaded);

                    loadingInProgress = true;
                    if (worker != null) {
                        worker.refreshCacheToAdCachePool(cacheKey);
                    }
                    return;
                } else {
                    LogUtils.logi(logTag,
                                  logPrefix + StringDecryptor.decryptStringAlt("") + pendingBiddingLoader.getPositionId());
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + pendingBiddingLoader.getPositionId(), active);
                    // The pending winner failed: it is destroyed, and dispatch reruns with bidding
                    // skipped. Handling then continues below.
                    onLoaderFinished(pendingBiddingLoader);
                }
            }
        }

        // 高价池填充时正在等待的 S2s 广告
        if (pendingS2sLoader != null) {
            // 只要有一个成功, 就进行保留
            if (loader.loadSucceed) {
                // Any successful result is cached and ends the high-eCPM-pool wait; failures are
                // only logged, and both return.
                mainHandler.removeCallbacksAndMessages(null);
                cacheLoader(cacheKey, loader);

                pendingS2sLoader = null;
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            } else {
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            }

            return;
        }

        // 如果已经超时，不需要在继续进行处理了
        if (timeoutReached) {
            // After the load timeout has dispatched, further results do not change the round.
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            return;
        }

        if (isLoaderUsable(loader)) {
            // Only real loads are counted; an S2s price bid alone is not.
            if (loader.loadSucceed) {
                countLoadSuccess(loader);
            }

            // The best priced loader is moved to the head each time, so the head always reflects
            // the current leader.
            AdLoader candidate = findHighestEcpmLoader();
            if (candidate != null) {
                LogUtils.logi(logTag,
                              logPrefix + StringDecryptor.decryptStringAlt(""), active);
                removeLoader(candidate, false);
                prependLoader(candidate);
            }

            // Dispatch is scheduled once previous groups are done, but resultReady is only set
            // when a priced candidate exists.
            if (isAllPreviousLoaded()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (candidate != null) {
                    resultReady = true;
                    LogUtils.logi(logTag,
                                  logPrefix + candidate.getPositionId() + StringDecryptor.decryptStringAlt("") + candidate.getSource().getSourceType(), active);
                }
                scheduleDispatch();
            } else {
                LogUtils.logi(logTag,
                              logPrefix + StringDecryptor.decryptStringAlt(""), active);
            }
            return;
        }

        // This result is not usable, but an earlier one is, so once previous groups are done the
        // round can be dispatched.
        if (isAllPreviousLoaded() && hasSelectableLoader()) {
            mainHandler.removeCallbacksAndMessages(null);

            resultReady = true;
            scheduleDispatch();
            return;
        }

        // Every loader failed: the chain is emptied and onDestroy dispatches to the parent or
        // shared pool.
        if (allLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);

            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""),
                          active);
            clearLoaders(true); // 只清空链表
            onDestroy();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Parent chain events: one content value triggers dispatch and onPrepare, another delivers
        // the event's source manager to onManagerUpdated.
        if (arg instanceof AdChainLoader.AdEvent) {
            AdChainLoader.AdEvent adEvent = (AdChainLoader.AdEvent) arg;
            String content = adEvent.content;
            if (StringDecryptor.decryptStringAlt("").equals(content)) {
                scheduleDispatch();
                onPrepare();
            } else if (StringDecryptor.decryptStringAlt("").equals(content)) {
                onManagerUpdated(adEvent.source);
            }
        }
    }
}
