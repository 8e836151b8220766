/*
 * Contract through which other modules read the ad SDK's application, keys, WeChat login callback
 * and version, and report errors. It declares no EmptyService, so ModuleService returns null for
 * it until an implementation is registered.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.base.wx.IWxLoginResultCallback;

import org.json.JSONObject;

/**
 * 广告 SDK 向其它模块提供的基础信息
 */
public interface IModuleSceneAdService {

    Application getApplication();

    Context getApplicationContext();

    String getAk();

    String getSk();

    IWxLoginResultCallback getWxLoginCallback();

    String getSDKVersionName();

    int getSDKVersionCode();

    void trackError(JSONObject errorInfo);
}
