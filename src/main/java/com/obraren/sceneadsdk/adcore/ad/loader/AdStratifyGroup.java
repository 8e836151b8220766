/*
 * Wraps one bound ad loader in a group and reports the group's outcome to a listener. create
 * builds the group and binds the loader as both firstLoader and lastLoader, then start passes that
 * loader to handleLoadResult on the UI thread. handleLoadResult turns the loader's loadSucceed
 * flag into the ready field and an onAdLoaded or onAdFailed callback. canFill, createLoader and
 * showAd all read ready, and when the current loader is a cache-type loader whose show was already
 * transferred, canFill and showAd put a loader from autoTakeLoader at the top and run again.
 * showAd either turns the chosen loader into an entity and shows it, or reports a show failure
 * with code -500, 503 or 506.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 分层加载器组，加载结果通过回调通知外部
 */
public class AdStratifyGroup extends AdLoaderStratifyGroup {

    @Override
    protected void onPrepare() {

    }

    /**
     * Builds logPrefix from key, the request key, index and one of two decrypted labels chosen by
     * worker.isVAdPosIdRequestMode(); worker is dereferenced right after super(requestInfo), so it
     * has to be non-null once the parent constructor returns.
     */
    public AdStratifyGroup(AdRequestInfo requestInfo) {
        super(requestInfo);
        String vAdPosId = StringDecryptor.decryptStringAlt("");
        if (worker.isVAdPosIdRequestMode()) {
            vAdPosId = StringDecryptor.decryptStringAlt("");
        }
        this.logPrefix = StringDecryptor.decryptStringAlt("") + key + StringDecryptor.decryptStringAlt("") + requestInfo.getRequestKey() + StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("") + vAdPosId + StringDecryptor.decryptStringAlt("");
    }

    /**
     * 初始化分层加载器组，并绑定 loader，详见 bindLoader
     * @param requestInfo   加载数据
     * @param loader        要绑定的 loader
     */
    public static AdStratifyGroup create(AdRequestInfo requestInfo, AdLoader loader) {
        // Binding runs after construction, so logPrefix is already built; the returned group has
        // firstLoader and lastLoader both equal to loader.
        AdStratifyGroup adStratifyGroup = new AdStratifyGroup(requestInfo);
        adStratifyGroup.bindLoader(loader);

        return adStratifyGroup;
    }

    private void notifyAdLoaded() {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 重试当前加载器
     */
    private void retryCurrentLoader() {
        // No new load is started: firstLoader goes through onLoaderFailed, which logs and hands it
        // to handleLoadResult, so the outcome comes from the loadSucceed value the loader already
        // holds; start returns early on an empty group, so this is not reached that way.
        onLoaderFailed(firstLoader);
    }

    /**
     * 处理加载结果并在主线程回调
     * @param adLoader
     */
    private void handleLoadResult(AdLoader adLoader) {
        // 组为空时，不处理后续流程
        if (isEmpty()) {
            return;
        }
        if (adLoader.loadSucceed) {
            // ready is set on the calling thread before the callback is posted, so canFill,
            // createLoader and showAd already see the new state when the listener runs.
            ready = true;

            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + adLoader.getIndex() + StringDecryptor.decryptStringAlt("") + adLoader.getPositionId() + StringDecryptor.decryptStringAlt("") + adLoader.getPositionId(), active);

            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            ThreadUtils.runInUIThread(() -> notifyAdLoaded());
        } else {
            ready = false;
            // A failed loader clears ready, so showAd reports -500 until a succeeding loader is
            // handled again.
            ThreadUtils.runInUIThread(() -> notifyAdFailed());
        }
    }

    private void notifyAdFailed() {
        if (listener != null) {
            listener.onAdFailed(StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * 绑定 loader 到当前 StratifyGroup
     * loader 的父组还不是此类组时，先把 loader 加入当前组，再把当前组设为它的父组
     *
     * @param loader
     */
    private void bindLoader(AdLoader loader) {
        this.firstLoader = loader;
        this.lastLoader = loader;

        // The group takes over the loader's parent only when that parent is null or not an
        // AdStratifyGroup; a loader already owned by an AdStratifyGroup keeps that parent, while
        // this group's firstLoader and lastLoader still point at it.
        if (loader.getParentAdLoaderStratifyGroup() == null || !(loader.getParentAdLoaderStratifyGroup() instanceof AdStratifyGroup)) {
            removeAndDestroy(loader);
            // firstLoader and lastLoader are assigned again after removeAndDestroy, so both ends
            // refer to loader whatever that call changed.
            this.firstLoader = loader;
            this.lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + loader.getIndex() + StringDecryptor.decryptStringAlt("") + loader.getPositionId() + StringDecryptor.decryptStringAlt(""), active);
        // Success or failure is decided in handleLoadResult from loader.loadSucceed, not from
        // which hook was called.
        handleLoadResult(loader);
    }

    @Override
    protected void onLoaderAdded(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + loader.getIndex() + StringDecryptor.decryptStringAlt("") + loader.getPositionId() + StringDecryptor.decryptStringAlt(""), active);
        // An added loader is judged the same way as a failed one, through its own loadSucceed
        // flag.
        handleLoadResult(loader);
    }

    @Override
    public boolean canFill() {
        // 得到 loader
        AdLoader adLoader = createLoader();
        // Null comes back when ready is false, when the first loader has no succeeded loader, or
        // when no cached loader can be taken, and all of these mean the group cannot fill.
        if (adLoader != null) {
            // 是缓存类 loader 时检查 hasTransferShow
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    // 已经缓存，且已转移展示，则取新的 loader
                    AdLoader newAdLoader = autoTakeLoader(adLoader.isHighEcpmPoolCache());
                    if (newAdLoader != null) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + newAdLoader.getPositionId(), active);
                        removeAndDestroy(adLoader);
                        // 将新的 Loader 加入顶部
                        prependLoader(newAdLoader);
                        // 重新检查
                        return canFill();
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * 获取此组加载成功的 loader
     */
    @Override
    public AdLoader createLoader() {
        AdLoader popedAdLoader = null;
        // Without ready the method returns null even when loaders are present.
        if (ready) {
            if (firstLoader != null) {
                // getSucceedLoader may return null, which canFill treats as cannot fill and showAd
                // as a -500 or 506 failure.
                popedAdLoader = firstLoader.getSucceedLoader();
            } else {
                // firstLoader 为空时，取缓存中加载成功的 adLoader
                popedAdLoader = autoTakeLoader(false);
                if (popedAdLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + popedAdLoader.getPositionId(), active);
                    //将 adLoader 加入最顶部
                    prependLoader(popedAdLoader);
                    // 重新从 createLoader 开始流程
                    return createLoader();
                }
            }
        }

        return popedAdLoader;
    }

    @Override
    public void start() {
        // 组为空时，不处理后续流程
        if (isEmpty()) {
            return;
        }
        // 开启加载逻辑
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + firstLoader.getPositionId());
        // The check runs through ThreadUtils.runInUIThread, and handleLoadResult then posts the
        // listener callback to the UI thread again.
        ThreadUtils.runInUIThread(() -> retryCurrentLoader(), false);
    }

    @Override
    public void showAd(Activity activity, int containerId) {
        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);

        //加载成功
        if (ready) {
            AdLoader adLoader = createLoader();
            if (adLoader == null) {
                //虚拟广告位请求模式，展示的时候没有缓存
                if (getWorker() != null && getWorker().isVAdPosIdRequestMode()) {
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(506, StringDecryptor.decryptStringAlt("")));
                        return;
                    }
                }
                LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                notifyShowFailed(new ErrorInfo(-500, StringDecryptor.decryptStringAlt("")));

                return;
            }

            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);

            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                // Example: a transferred cache loader is destroyed, the loader from autoTakeLoader
                // is prepended and showAd runs again on it; if none is taken, the old loader
                // records showFailStat and the caller gets 506 in isVAdPosIdRequestMode with a
                // listener, otherwise 503.
                if (adLoader.isHasTransferShow()) {
                    LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + adLoader.getPositionId(), active);
                    // 是缓存广告，且已转移展示，取新的 loader 并添加到队伍顶部
                    AdLoader newAdLoader = autoTakeLoader(adLoader.isHighEcpmPoolCache());
                    if (newAdLoader != null) {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt("") + newAdLoader.getPositionId(), active);
                        removeAndDestroy(adLoader);
                        prependLoader(newAdLoader);
                        // 用新的 loader 重新展示
                        showAd(activity, containerId);
                    } else {
                        LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
                        if (getWorker() != null && getWorker().isVAdPosIdRequestMode()) {
                            if (listener != null) {
                                adLoader.showFailStat(StringDecryptor.decryptStringAlt(""));
                                listener.onAdShowFailed(new ErrorInfo(506, StringDecryptor.decryptStringAlt("")));
                                return;
                            }
                        }
                        adLoader.showFailStat(StringDecryptor.decryptStringAlt(""));
                        notifyShowFailed(new ErrorInfo(503, StringDecryptor.decryptStringAlt("")));
                    }
                    return;
                }
            }

            // 广告转为广告实体并展示
            adLoader.toEntity(entityConfig, getWorker(), workerParams, listener).show(activity, containerId);
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecryptor.decryptStringAlt(""), active);
            // Calling showAd before any loader succeeded, or after a failed one, ends here with
            // -500.
            notifyShowFailed(new ErrorInfo(-500, StringDecryptor.decryptStringAlt("")));
        }
    }

    @Override
    protected void onDestroy() {

    }
}
