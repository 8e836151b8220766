/*
 * Runs a risk control engine that produces a device UUID and binds that UUID to the logged-in
 * user. startAidRiskManagement initializes the engine and, on a zero result, calls
 * runAidRiskCheck, which asks the engine for the UUID. The engine callback stores the UUID as
 * currentUuid, reports changes to the app's UuidCallback and calls bindUuid. bindUuid sends the
 * UUID to the user service only when a user is logged in and the UUID differs from the value read
 * from local MMKV storage; a successful bind writes the bound UUID to local storage.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvProvider;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

import unnamed.UuidCallback;

/**
 * 广告ID(AID)风控。管理SDK。生成并保存UUID。
 */
final class AidRiskController {

    private static final String TAG = StringDecryptor.decrypt("");
    private static final String uuidPrefKey = StringDecryptor.decrypt("");

    /**
     * Latest UUID from the engine callback; it is null until the first callback, and in that case
     * bindUuid returns at once.
     */
    private String currentUuid;

    /**
     * Last result passed to the UuidCallback, kept so an identical uuid and code is not reported
     * twice.
     */
    private String lastUuid;
    private int lastCode;

    /**
     * 判断UUID是否需要绑定
     *
     * @return uuid为空、用户未登录或uuid已绑定，返回false；否则返回true
     */
    private boolean isUuidChanged(String currentUuid) {
        if (TextUtils.isEmpty(currentUuid)) {
            LogUtils.logd(TAG, StringDecryptor.decrypt(""));
            return false;
        }
        // 如果未登录，忽略
        IUserService userService = ModuleService.getService(IUserService.class);
        // A missing user service or a null getWxUserInfo() counts as not logged in, so nothing is
        // bound.
        if (userService == null || userService.getWxUserInfo() == null) {
            LogUtils.logd(TAG, StringDecryptor.decrypt(""));
            return false;
        }

        String storedUuid = MmkvProvider.getMmkv(StringDecryptor.decrypt("")).getString(uuidPrefKey, null);
        // currentUuid is non-empty here, so a null stored value makes TextUtils.equals return
        // false and the UUID counts as changed.
        if (TextUtils.equals(storedUuid, currentUuid)) {
            LogUtils.logd(TAG, StringDecryptor.decrypt(""));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取uuid
     */
    private int fetchUuid(final SceneAdParams adParams) {
        return RiskControlEngine.getUUID(new AIDCallBack() {

            @Override
            public void onFinish(String uuid, int code) {
                UuidCallback callback = adParams == null ? null : adParams.getAidListener();
                if (callback != null) {
                    // 传递最新结果
                    if (TextUtils.isEmpty(lastUuid) || !TextUtils.equals(lastUuid, uuid) || lastCode != code) {
                        lastCode = code;
                        lastUuid = uuid;
                        callback.onUuidResult(code, uuid);
                    }
                }

                // 保存最新的uuid
                currentUuid = uuid;

                bindUuid();

                if (LogUtils.isLogEnable()) {
                    // 输出获取结果
                    String msg = StringDecryptor.decrypt(code == 2 ? "" : code == 1 ? "" : "");
                    LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + uuid + StringDecryptor.decrypt("") + msg);
                }
            }
        });
    }

    /**
     * 初始化风控引擎
     */
    private int initRiskEngine(Context context) {
        IDParams idParams = new IDParams() {

            @Override
            public String getOaid() {
                return SceneAdSdk.getDeviceIds().getOaid();
            }
        };
        AIDParams params = new AIDParams();
        params.setIDParams(idParams);
        // startAidRiskManagement treats a return value of 0 as success.
        return RiskControlEngine.init(context, params);
    }

    /**
     * 获取uuid，已登录则绑定uuid到userId
     */
    void runAidRiskCheck(SceneAdParams adParams) {
        if (adParams == null || !adParams.isEnableAidRiskManagement()) {
            LogUtils.loge(TAG, StringDecryptor.decrypt(""));
            return;
        }

        // The returned int only selects the log message; the UUID itself arrives through the
        // callback.
        int result = fetchUuid(adParams);
        if (LogUtils.isLogEnable()) {
            String msg = StringDecryptor.decrypt("");
            if (result == 0) {
                msg = StringDecryptor.decrypt("");
            } else if (result == 1) {
                msg = StringDecryptor.decrypt("");
            } else if (result == -1) {
                msg = StringDecryptor.decrypt("");
            } else if (result == -2) {
                msg = StringDecryptor.decrypt("");
            }
            LogUtils.logd(TAG, StringDecryptor.decrypt("") + msg);
        }
    }

    /**
     * 返回最近获取到的UUID
     */
    String getUuid() {
        return currentUuid;
    }

    /**
     * 在用户登录后，需要将uuid和userId进行绑定
     */
    void bindUuid() {
        // Called from the engine callback on every result; with an already bound UUID the checks
        // make repeat calls a no-op.
        if (!isUuidChanged(currentUuid)) {
            return;
        }

        LogUtils.logd(TAG, StringDecryptor.decrypt(""));

        // Copied to a final local so the success handler saves exactly the UUID that was sent,
        // even if currentUuid changes in the meantime.
        final String uuid = currentUuid;
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }

        userService.bindUuidFormAid(uuid, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // 绑定成功，将已绑定的uuid保存到本地
                MmkvProvider.getMmkv(StringDecryptor.decrypt("")).putString(StringDecryptor.decrypt(""), uuid);
                LogUtils.logd(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + uuid);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + (error == null ? StringDecryptor.decrypt("") : error.getMessage()));
            }
        });
    }

    /**
     * 初始化SDK，获取并保存uuid
     */
    void startAidRiskManagement(Context context, SceneAdParams adParams) {
        if (context == null) {
            return;
        }
        if (adParams == null || !adParams.isEnableAidRiskManagement()) {
            LogUtils.loge(TAG, StringDecryptor.decrypt(""));
            return;
        }
        if (initRiskEngine(context) == 0) {
            LogUtils.logd(TAG, StringDecryptor.decrypt(""));
            runAidRiskCheck(adParams);
        } else {
            LogUtils.loge(TAG, StringDecryptor.decrypt(""));
        }
    }

}
