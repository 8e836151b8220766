/*
 * Registers the iQIYI ad network. init starts QySdk with the iQIYI app id and a device info
 * provider built from the context, then reports success.
 */
package com.obraren.sceneadsdk.iqiyicore;

import android.content.Context;

import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecryptor;

import unnamed.DeviceInfoProvider2;

/**
 * 爱奇艺广告源：初始化时以应用提供的设备信息启动SDK
 */
public class IqiyiSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // A null params object passes a null app id instead of throwing.
        QySdk.init(context, params != null ? params.getIqiyiAppId() : null, new DeviceInfoProvider2(context));
        initSucceed();
    }

    @Override
    public boolean canCache(int adPositionType) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        // Only position type 5 counts as video.
        return adPositionType == 5;
    }
}
