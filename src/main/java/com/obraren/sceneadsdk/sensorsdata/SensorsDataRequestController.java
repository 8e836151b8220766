/*
 * Sends analytics data to the commerce host as JSON POST requests built with BaseNetController's
 * request builder, each with the same Volley retry policy. postEncryptedEvent sends an event id
 * plus the event detail encrypted by AESUtils and a true flag. If encryption fails, it puts the
 * raw detail instead. postEventData wraps the detail under one key, and postFlaggedData puts a
 * true flag beside it. Success and failure go straight to the caller's Volley listeners.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.JSONUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class SensorsDataRequestController extends BaseNetController {

    private static final String TAG = StringDecryptor.decryptStringAlt("");

    public SensorsDataRequestController(Context context) {

        super(context);
    }

    /**
     * 获取接口名称
     *
     * @return 请求的接口名称
     */
    @Override
    protected String getFunName() {
        // The base controller uses this fixed function name when building request addresses.
        return StringDecryptor.decryptStringAlt("");
    }

    public void postEncryptedEvent(String eventId, JSONObject eventDetail,
                                   Response.Listener<JSONObject> response, Response.ErrorListener error) {

        String url = getHostCommerceNew(StringDecryptor.decryptStringAlt(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decryptStringAlt(""), eventId);
            // A null detail sends only the event id, with no detail and no flag.
            if (eventDetail != null) {
                String newEventDetail = AESUtils.encrypt(eventDetail.toString());
                params.put(StringDecryptor.decryptStringAlt(""), newEventDetail);
                params.put(StringDecryptor.decryptStringAlt(""), true);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Encryption threw before the flag was put, so in this path the flag is absent and
            // only the unencrypted detail is added.
            try {
                //加密失败，添加原始内容
                params.put(StringDecryptor.decryptStringAlt(""), eventDetail);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

        // Only in debug mode, the id and the unencrypted detail are logged as formatted JSON; a
        // failure while logging is ignored.
        if (SceneAdSdk.isDebug() && eventDetail != null) {
            try {
                JSONObject jo = new JSONObject();
                jo.put(StringDecryptor.decryptStringAlt(""), eventId);
                jo.put(StringDecryptor.decryptStringAlt(""), eventDetail);
                LogUtils.logd(TAG, JSONUtils.formatJson(jo.toString()));
            } catch (Exception e) {
            }
        }

        // Initial timeout 2500 ms with up to 3 retries; Volley grows the timeout by timeout times
        // the multiplier on each retry, so the four attempts time out at 2500, 5000, 10000 and
        // 20000 ms.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(2500, 3, 1.0f);

        requestBuilder().Url(url).Json(params).retryPolicy(defaultRetryPolicy).Success(response).Fail(error).Method(Request.Method.POST).build().request();


    }

    /**
     * 提交事件数据到服务器
     *
     * @param eventDetail 事件数据
     * @param response    请求成功返回
     * @param error       请求失败返回
     */
    public void postEventData(JSONObject eventDetail, Response.Listener<JSONObject> response, Response.ErrorListener error) {

        String url = getHostCommerceNew(StringDecryptor.decryptStringAlt(""));

        JSONObject params = new JSONObject();
        try {
            // With a null detail, org.json's put removes the key, so an empty object is sent.
            params.put(StringDecryptor.decryptStringAlt(""), eventDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the encrypted variant, this logs the full unencrypted body on every call, whether
        // or not debug mode is on.
        LogUtils.logd(TAG, JSONUtils.formatJson(params.toString()));

        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(2500, 3, 1.0f);

        requestBuilder().Url(url).Json(params).retryPolicy(defaultRetryPolicy).Success(response).Fail(error).Method(Request.Method.POST).build().request();


    }

    /**
     * 提交事件数据到服务器
     *
     * @param eventDetail 事件数据
     * @param response    请求成功返回
     * @param error       请求失败返回
     */
    public void postFlaggedData(JSONObject eventDetail, Response.Listener<JSONObject> response, Response.ErrorListener error) {

        String url = getHostCommerceNew(StringDecryptor.decryptStringAlt(""));

        JSONObject params = new JSONObject();
        try {
            // The flag goes in before the detail, so a JSONException there leaves the detail out
            // of the request.
            params.put(StringDecryptor.decryptStringAlt(""), true);
            params.put(StringDecryptor.decryptStringAlt(""), eventDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logd(TAG, JSONUtils.formatJson(params.toString()));

        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(2500, 3, 1.0f);

        // The request is sent even if building params failed, with whatever keys were already put.
        requestBuilder().Url(url).Json(params).retryPolicy(defaultRetryPolicy).Success(response).Fail(error).Method(Request.Method.POST).build().request();


    }
}
