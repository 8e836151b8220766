/*
 * Contract for an app's start-up launcher. Every method returns void, and calls whose outcome
 * comes later report it through an IResponse: Boolean for queryStatus and checkPermission, and a
 * fastjson JSONObject for fetchConfig.
 */
package com.obraren.tool.launch;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

/**
 * 应用启动各阶段的第三方SDK初始化与启动请求；saveChannel/prepare 由应用自己的启动器实现
 */
public interface LaunchListener {

    void setRunning(Application app, boolean testMode);

    void setChannel(Application app, String channel);

    void onStart(Application app);

    void resetState(Application app);

    void initContext(Context context);

    /**
     * This IResponse is raw, so the type of the data passed to onSuccess is left to the
     * implementation.
     */
    void reportActivation(Context context, boolean mode, String token, boolean inProgress, IResponse response);

    void queryStatus(IResponse<Boolean> response);

    void checkPermission(Context context, IResponse<Boolean> response);

    void startTracking(Application app);

    void showSplash(Application app);

    void fetchConfig(IResponse<JSONObject> response);

    void setForeground(Application app, boolean inForeground);

    void restoreState(Application app);

    /**
     * 保存分组信息（JSON）
     */
    void saveChannel(String groupJson);

    /**
     * 分组信息取得（或失败）后继续启动
     */
    void prepare(Application app);
}
