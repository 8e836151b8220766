/*
 * Deprecated banner loader that never makes a Baidu request. loadAfterInit records a failure with
 * code -100 and calls loadNext at once, so the loading chain goes on to its next loader. doShow
 * only makes the shared banner container from params visible. isSupportCache returns false, so
 * this loader declares no cache support.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 过期的，百度广告组件不支持的广告类型给一个加载器
 *
 * @Deprecated 直接返回失败
 */
@Deprecated
public class BaiduBannerLoader extends AdLoader {
    private AdView bannerView;
    private final AtomicBoolean cacheFlag = new AtomicBoolean(false);


    public BaiduBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams params, String taskId) {
        super(context, adSource, adConfigItem, adListener, params, taskId);
    }

    @Override
    protected void loadAfterInit() {
        // Code -100 and its message go into the failure stat before loadNext, so the failure is
        // recorded before the next loader is tried.
        loadFailStat(-100, StringDecryptor.decryptStringAlt(""));
        loadNext();
    }

    private void attachBannerView() {
        // The container is hidden while the banner view is added with match-parent size; doShow
        // later makes it visible.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(bannerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // This adds no view; it only switches the container to VISIBLE.
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSupportCache() {
        return false;
    }
}
