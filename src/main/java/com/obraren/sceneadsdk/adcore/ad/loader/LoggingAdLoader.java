/*
 * Extends the fallback loader with extra logging: after the inherited failure statistic and
 * loadNext, it logs the source type and reports a user action keyed by source type and platform.
 * Load failures are not passed to the inherited handler; they are only written to the error log.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Locale;

import unnamed.StatisticsReporter2;

public class LoggingAdLoader extends FallbackAdLoader {

    protected LoggingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adWorkerListener, AdWorkerParams params, String processRootSceneId) {
        super(context, source, item, adWorkerListener, params, processRootSceneId);
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + sourceType);
    }

    @Override
    public void loadAfterInit() {
        // Runs the inherited statistic and loadNext first, so the report below follows them.
        super.loadAfterInit();
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + sourceType);

        // Unlike the parent's key, this one leaves out adType.
        String key = StringDecryptor.decryptStringAlt("") + sourceType + StringDecryptor.decryptStringAlt("") + adPlatform + StringDecryptor.decryptStringAlt("");
        StatisticsReporter2.reportUserAction(context, key);
    }

    @Override
    protected void onLoadAdFailed(String msg) {
        String mSourceType = sourceType;
        // Falls back to the platform name when no source type is known; a null source gives ""
        // from the constructor, so adPlatform is logged instead.
        if (TextUtils.isEmpty(mSourceType) || StringDecryptor.decryptStringAlt("").equals(mSourceType)) {
            mSourceType = adPlatform;
        }

        // The four arguments fill the format in order: class simple name, sceneAdId, positionId,
        // then the chosen source label.
        String errorMsg = String.format(
                Locale.CHINA,
                StringDecryptor.decryptStringAlt(""),
                LoggingAdLoader.class.getSimpleName(), sceneAdId, positionId, mSourceType);
        LogUtils.loge(AD_LOG_TAG, errorMsg);
    }
}
