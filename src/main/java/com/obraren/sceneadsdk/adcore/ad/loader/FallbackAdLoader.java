/*
 * Acts as a loader for a position with no usable source: it never shows anything, records a
 * load-failure statistic keyed by ad type, source type and platform, and then calls loadNext. The
 * constructor stores the original source type (empty when the source is null) before substituting
 * a LocalAdSource, so getSource never hands out null and resolveAdSourceType classifies this
 * loader as OTHER.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.LocalAdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

public class FallbackAdLoader extends AdLoader {

    protected AdSource source;
    protected String adPlatform;
    // 有可能为空
    protected String sourceType;

    protected FallbackAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adWorkerListener,
                               AdWorkerParams params, String processRootSceneId) {
        super(context, source, item, adWorkerListener, params, processRootSceneId);
        // Read from the original argument before it is replaced below, so a null source gives ""
        // rather than the LocalAdSource's type.
        this.sourceType = source != null ? source.getSourceType() : "";
        // item is dereferenced here, so it must be non-null.
        this.adPlatform = item.getAdPlatform();

        if (source == null) {
            source = new LocalAdSource();
        }

        this.source = source;

    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Every instance reports ERROR, whatever its position or platform.
        return AdSourceType.ERROR;
    }

    @Override
    public AdSource getSource() {
        return source;
    }

    @Override
    protected void doShow(Activity activity) {
        //do nothing
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + adType);

        String key = StringDecryptor.decryptStringAlt("") + adType + StringDecryptor.decryptStringAlt("") + sourceType + StringDecryptor.decryptStringAlt("") + adPlatform + StringDecryptor.decryptStringAlt("");
        // The failure is recorded before loadNext, so the statistic is sent whatever happens
        // during the next step.
        loadFailStat(key);

        loadNext();
    }

}
