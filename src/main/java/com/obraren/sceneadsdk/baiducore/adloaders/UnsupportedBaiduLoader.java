/*
 * Deprecated placeholder loader for ad types the Baidu integration does not handle. loadAfterInit
 * makes no request: it records a load failure and calls loadNext so the next loader in the chain
 * is tried. doShow passes straight to renderNativeView.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 过期的，百度广告组件不支持的广告类型给一个加载器
 *
 * @Deprecated 过期类，直接返回失败
 */
@Deprecated
public class UnsupportedBaiduLoader extends AdLoader {

    public UnsupportedBaiduLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfigItem, IAdListener adListener, AdWorkerParams params, String taskId) {
        super(context, adSource, adConfigItem, adListener, params, taskId);
    }

    @Override
    protected void loadAfterInit() {
        // The failure is recorded before loadNext so the stat is written before control moves on.
        loadFailStat(StringDecryptor.decryptStringAlt(""));
        loadNext();
    }


    @Override
    protected void doShow(Activity activity) {
        // Rendering is left entirely to the inherited renderNativeView.
        renderNativeView();
    }


}
