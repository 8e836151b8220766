/*
 * Implements IModuleSceneAdService by reading SceneAdSdk's static state; initSdk registers it with
 * ModuleService. Application-based results are null before initSdk stores an application. Key,
 * secret, version name and error event name come from StringDecryptor on each call, without
 * caching.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.wx.IWxLoginResultCallback;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 广告SDK向其它模块提供的基础信息，SDK初始化时登记到 ModuleService
 */
final class SceneAdModuleService implements IModuleSceneAdService {

    /**
     * SDK版本号（与统计公共参数中的版本号一致）
     */
    private static final int SDK_VERSION_CODE = 22230;

    @Override
    public Application getApplication() {
        return SceneAdSdk.getApplication();
    }

    @Override
    public Context getApplicationContext() {
        // Returns null rather than failing when called before initialization.
        Application application = SceneAdSdk.getApplication();
        return application != null ? application.getApplicationContext() : null;
    }

    @Override
    public String getAk() {
        // Decrypted on each call from a fixed argument; the result is not cached.
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public String getSk() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public IWxLoginResultCallback getWxLoginCallback() {
        // Always returns null, so callers get no login callback from this service.
        return null;
    }

    @Override
    public String getSDKVersionName() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    @Override
    public void trackError(JSONObject errorInfo) {
        // errorInfo is passed through unchanged as the event properties.
        StatisticsManager.getIns(getApplication()).doStatistics(StringDecryptor.decryptStringAlt(""), errorInfo);
    }
}
