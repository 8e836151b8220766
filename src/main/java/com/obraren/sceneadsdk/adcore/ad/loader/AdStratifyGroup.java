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

    public AdStratifyGroup(AdRequestInfo requestInfo) {
        super(requestInfo);
        String vAdPosId = StringDecryptor.decryptStringAlt("");
        if (adWorker.isVAdPosIdRequestMode()) {
            vAdPosId = StringDecryptor.decryptStringAlt("");
        }
        this.groupTag = StringDecryptor.decryptStringAlt("") + loaderPrefix + StringDecryptor.decryptStringAlt("") + requestInfo.getRequestKey() + StringDecryptor.decryptStringAlt("") + groupId + StringDecryptor.decryptStringAlt("") + vAdPosId + StringDecryptor.decryptStringAlt("");
    }

    /**
     * 初始化分层加载器组，并绑定 loader，详见 bindLoader
     * @param requestInfo   加载数据
     * @param loader        要绑定的 loader
     */
    public static AdStratifyGroup create(AdRequestInfo requestInfo, AdLoader loader) {
        AdStratifyGroup adStratifyGroup = new AdStratifyGroup(requestInfo);
        adStratifyGroup.bindLoader(loader);

        return adStratifyGroup;
    }

    private void notifyAdLoaded() {
        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt(""), logExtra);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 重试当前加载器
     */
    private void retryCurrentLoader() {
        onLoaderFailed(currentLoader);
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
            loadSucceed = true;

            LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + adLoader.getIndex() + StringDecryptor.decryptStringAlt("") + adLoader.getPositionId() + StringDecryptor.decryptStringAlt("") + adLoader.getPositionId(), logExtra);

            LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt(""), logExtra);
            ThreadUtils.runInUIThread(() -> notifyAdLoaded());
        } else {
            loadSucceed = false;
            ThreadUtils.runInUIThread(() -> notifyAdFailed());
        }
    }

    private void notifyAdFailed() {
        if (adListener != null) {
            adListener.onAdFailed(StringDecryptor.decryptStringAlt(""));
        }
    }

    /**
     * 绑定 loader 到当前 StratifyGroup
     * loader 的父组还不是此类组时，先把 loader 加入当前组，再把当前组设为它的父组
     *
     * @param loader
     */
    private void bindLoader(AdLoader loader) {
        this.currentLoader = loader;
        this.activeLoader = loader;

        if (loader.getParentAdLoaderStratifyGroup() == null || !(loader.getParentAdLoaderStratifyGroup() instanceof AdStratifyGroup)) {
            addLoader(loader);
            this.currentLoader = loader;
            this.activeLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + loader.getIndex() + StringDecryptor.decryptStringAlt("") + loader.getPositionId() + StringDecryptor.decryptStringAlt(""), logExtra);
        handleLoadResult(loader);
    }

    @Override
    protected void onLoaderAdded(AdLoader loader) {
        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + loader.getIndex() + StringDecryptor.decryptStringAlt("") + loader.getPositionId() + StringDecryptor.decryptStringAlt(""), logExtra);
        handleLoadResult(loader);
    }

    @Override
    public boolean canFill() {
        // 得到 loader
        AdLoader adLoader = createLoader();
        if (adLoader != null) {
            // 是缓存类 loader 时检查 hasTransferShow
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    // 已经缓存，且已转移展示，则取新的 loader
                    AdLoader newAdLoader = pollCachedLoader(adLoader.isHighEcpmPoolCache());
                    if (newAdLoader != null) {
                        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + newAdLoader.getPositionId(), logExtra);
                        addLoader(adLoader);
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
        if (loadSucceed) {
            if (currentLoader != null) {
                popedAdLoader = currentLoader.getSucceedLoader();
            } else {
                // currentLoader 为空时，取缓存中加载成功的 adLoader
                popedAdLoader = pollCachedLoader(false);
                if (popedAdLoader != null) {
                    LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + popedAdLoader.getPositionId(), logExtra);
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
        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + currentLoader.getPositionId());
        ThreadUtils.runInUIThread(() -> retryCurrentLoader(), false);
    }

    @Override
    public void showAd(Activity activity, int containerId) {
        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt(""), logExtra);

        //加载成功
        if (loadSucceed) {
            AdLoader adLoader = createLoader();
            if (adLoader == null) {
                //虚拟广告位请求模式，展示的时候没有缓存
                if (getWorker() != null && getWorker().isVAdPosIdRequestMode()) {
                    if (adListener != null) {
                        adListener.onAdShowFailed(new ErrorInfo(506, StringDecryptor.decryptStringAlt("")));
                        return;
                    }
                }
                LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt(""), logExtra);
                notifyShowFailed(new ErrorInfo(-500, StringDecryptor.decryptStringAlt("")));

                return;
            }

            LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt(""), logExtra);

            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + adLoader.getPositionId(), logExtra);
                    // 是缓存广告，且已转移展示，取新的 loader 并添加到队伍顶部
                    AdLoader newAdLoader = pollCachedLoader(adLoader.isHighEcpmPoolCache());
                    if (newAdLoader != null) {
                        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt("") + newAdLoader.getPositionId(), logExtra);
                        addLoader(adLoader);
                        prependLoader(newAdLoader);
                        // 用新的 loader 重新展示
                        showAd(activity, containerId);
                    } else {
                        LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt(""), logExtra);
                        if (getWorker() != null && getWorker().isVAdPosIdRequestMode()) {
                            if (adListener != null) {
                                adLoader.showFailStat(StringDecryptor.decryptStringAlt(""));
                                adListener.onAdShowFailed(new ErrorInfo(506, StringDecryptor.decryptStringAlt("")));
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
            adLoader.toEntity(entityConfig, getWorker(), loaderFactory, adListener).show(activity, containerId);
        } else {
            LogUtils.logi(logTag, groupTag + StringDecryptor.decryptStringAlt(""), logExtra);
            notifyShowFailed(new ErrorInfo(-500, StringDecryptor.decryptStringAlt("")));
        }
    }

    @Override
    protected void onDestroy() {

    }
}
