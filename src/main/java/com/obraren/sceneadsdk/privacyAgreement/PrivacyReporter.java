/*
 * Holds integer codes for the privacy dialog state, the user's action and the outcome, plus
 * key-name strings, and three static methods that report these codes as analytics events. Each
 * method builds a new JSONObject from its int arguments. It then passes the object with an event
 * name to trackWithProperties on the SensorsDataManager singleton. No method checks that a code
 * belongs to its group, so callers pick values from StateCodes, ActionCodes or ResultCodes.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私相关操作状态码及埋点事件名称常量。
 */
public class PrivacyReporter {

    /**
     * 状态码：定义用户操作的各种状态。
     */
    public interface StateCodes {
        /**
         * 操作状态：未操作
         */
        int STATE_PENDING = 3;
        /**
         * 操作状态：已同意
         */
        int STATE_AGREED = 1;
        /**
         * 操作状态：未同意
         */
        int STATE_REFUSED = 2;
    }

    /**
     * 操作码：定义用户可能的操作类型。
     */
    public interface ActionCodes {
        /**
         * 用户操作：弹框显示
         */
        int ACTION_SHOW = 1;
        /**
         * 用户操作：点击同意
         */
        int ACTION_AGREE = 2;
        /**
         * 用户操作：点击不同意
         */
        int ACTION_REFUSE = 3;
        /**
         * 用户操作：点击协议内容
         */
        int ACTION_DETAIL = 4;
        /**
         * 用户操作：弹框关闭
         */
        int ACTION_CLOSE = 5;
        /**
         * 用户操作：点击返回键
         */
        int ACTION_BACK = 6;
    }

    /**
     * 结果码：定义用户操作结果状态。
     */
    public interface ResultCodes {
        /**
         * 操作结果：同意
         */
        int RESULT_AGREED = 1;
        /**
         * 操作结果：不同意
         */
        int RESULT_REFUSED = 2;
    }

    // 页面相关信息的 Key 常量
    public interface PageKeys {
        /**
         * Interface fields are implicitly public static final, so these strings are computed once,
         * when the interface is first initialized.
         */
        String KEY_PAGE_TITLE = StringDecryptor.decryptStringAlt("");
        String KEY_PAGE_NAME = StringDecryptor.decryptStringAlt("");
    }

    // 事件相关信息的 Key 常量
    public interface EventKeys {
        /**
         * As with PageKeys, these four key strings are fixed at the first access to EventKeys.
         */
        String KEY_EVENT_SOURCE = StringDecryptor.decryptStringAlt("");
        String KEY_EVENT_NAME = StringDecryptor.decryptStringAlt("");
        String KEY_EVENT_PARAMS = StringDecryptor.decryptStringAlt("");
        String KEY_EVENT_TIME = StringDecryptor.decryptStringAlt("");
    }

    /**
     * 上报隐私操作的结果状态。
     *
     * @param state  用户隐私操作的状态码（例如：同意、不同意）
     * @param result 用户操作结果码（例如：已同意、未同意）
     */
    public static void reportPrivacyResult(int state, int result) {
        // If a put fails, its stack trace is printed and the event is still tracked, carrying only
        // the keys added before the failure.
        JSONObject params = new JSONObject();
        try {
            // 添加键值对到 JSONObject 对象中
            params.put(StringDecryptor.decryptStringAlt(""), result);
            params.put(StringDecryptor.decryptStringAlt(""), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataManager.getInstance().trackWithProperties(StringDecryptor.decryptStringAlt(""), params);
    }

    /**
     * 上报隐私操作的具体状态。
     *
     * @param state    用户隐私操作的状态码（例如：同意、不同意）
     * @param detailed 用户操作的详细状态码（例如：点击同意、点击不同意等）
     */
    public static void reportPrivacyStatus(int state, int detailed) {
        JSONObject params = new JSONObject();
        try {
            // Same shape as reportPrivacyResult, but the first value is the detailed action code,
            // e.g. ActionCodes.ACTION_AGREE (2), beside the state.
            params.put(StringDecryptor.decryptStringAlt(""), detailed);
            params.put(StringDecryptor.decryptStringAlt(""), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataManager.getInstance().trackWithProperties(StringDecryptor.decryptStringAlt(""), params);
    }

    /**
     * 上报用户隐私操作的状态码。
     *
     * @param state 操作状态码（例如：同意、不同意）
     */
    public static void reportPrivacyCode(int state) {
        JSONObject params = new JSONObject();
        try {
            // Single-field variant: only the state code is sent, e.g. StateCodes.STATE_PENDING
            // (3).
            params.put(StringDecryptor.decryptStringAlt(""), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //上报给神策统一数据平台
        SensorsDataManager.getInstance().trackWithProperties(StringDecryptor.decryptStringAlt(""), params);
    }
}
