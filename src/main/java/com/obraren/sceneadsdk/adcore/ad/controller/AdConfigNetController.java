/*
 * Sends POST requests to the SDK's third host for ad configuration, host configuration, status,
 * support info and data upload, and hands each response or error only to the caller's Volley
 * listeners. URLs are built with NetSeverUtils.getUrl, either directly or through getNewUrl, which
 * prepends the path segment from getFunName. Four methods choose between two paths by the
 * isSupportGroupPackages flag from SceneAdSdk.getAdParams(), read anew on each call. Three methods
 * add the PersistentCounter count to the body. The methods share no state, so they can be called
 * in any order, but they need SceneAdSdk's application and parameters to be available.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PersistentCounter;

public class AdConfigNetController extends BaseNetController {

    private static final String FUN_NAME = StringDecryptor.decryptStringAlt("");

    public AdConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    protected String getNewUrl(String subFunName) {
        // Every URL built here joins host3, the getFunName segment and the given sub-path, so
        // methods that use it share one prefix. requestSupportInfo and requestHostConfig pass both
        // segments to NetSeverUtils.getUrl themselves instead.
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), subFunName);
    }

    /**
     * 上报是否支持组合包，并附带计数
     *
     * @param success 成功
     * @param fail    失败
     */
    public void requestSupportInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        // If one of the put calls throws, the exception is swallowed and the request still goes
        // out with whatever keys were added before it.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(StringDecryptor.decryptStringAlt(""), SceneAdSdk.getAdParams().isSupportGroupPackages());
            json.put(StringDecryptor.decryptStringAlt(""), PersistentCounter.getInstance().getCount());
        } catch (JSONException e) {

        }
        // DefaultRetryPolicy(30000, 3, 1f) adds the current timeout times the multiplier on each
        // retry, so it doubles: up to four attempts with 30 s, 60 s, 120 s and 240 s timeouts.
        // Every request in this class uses the same policy.
        SecurityNetRequest request = SecurityNetRequest
                .requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    /**
     * 请求配置，地址按是否支持组合包区分
     *
     * @param success 成功
     * @param fail    失败
     */
    public void requestConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url;
        // The flag is read at call time, so a change to the ad params takes effect on the next
        // request without rebuilding this controller.
        if (SceneAdSdk.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        } else {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        }
        // The body is sent as an empty JSON object, not null, which is unlike requestPlain.
        JSONObject json = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest
                .requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    /**
     * 数据上行，地址按是否支持组合包区分
     *
     * @param allData 上传的数据
     * @param success 成功
     * @param fail    失败
     */
    public void requestDataUpload(String allData, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url;
        if (SceneAdSdk.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        } else {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        }
        // Errors from building the body, loading the version or starting the request all reach the
        // caller's fail listener, wrapped in a VolleyError, so the caller has one failure path.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decryptStringAlt(""), allData);
            json.put(StringDecryptor.decryptStringAlt(""), PersistentCounter.getInstance().getCount());
            AdVersionRegistry.VersionInfo currentVersion = AdVersionRegistry.loadBuildConfig(StringDecryptor.decryptStringAlt(""));
            // 版本号不低于 220 时附加标记字段
            if (currentVersion != null && currentVersion.code >= 220) {
                json.put(StringDecryptor.decryptStringAlt(""), true);
            }
            SecurityNetRequest request = SecurityNetRequest
                    .requestBuilder(SceneAdSdk.getApplication())
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                    .build();
            request.request();
        } catch (Exception e) {
            fail.onErrorResponse(new VolleyError(e));
        }

    }

    /**
     * 请求域名配置
     *
     * @param success 成功
     * @param fail    失败
     */
    public void requestHostConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        // Json is never set here, so the body is whatever the builder uses by default.
        SecurityNetRequest request = SecurityNetRequest
                .requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    /**
     * 请求状态，地址按是否支持组合包区分
     *
     * @param success 成功
     * @param fail    失败
     */
    public void requestStatus(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url;
        if (SceneAdSdk.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        } else {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        }
        JSONObject json = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest
                .requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }


    /**
     * 带计数的请求，地址按是否支持组合包区分
     *
     * @param success 成功
     * @param fail    失败
     */
    public void requestWithUserInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url;
        if (SceneAdSdk.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        } else {
            url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        }
        JSONObject json = new JSONObject();
        try {
            // Only the counter goes into the body. A failure at this step or in the request skips
            // sending and calls fail instead.
            json.put(StringDecryptor.decryptStringAlt(""), PersistentCounter.getInstance().getCount());
            SecurityNetRequest request = SecurityNetRequest
                    .requestBuilder(SceneAdSdk.getApplication())
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                    .build();
            request.request();
        } catch (Exception e) {
            fail.onErrorResponse(new VolleyError(e));
        }

    }


    /**
     * 不带请求体的请求
     *
     * @param success 成功
     * @param fail    失败
     */
    public void requestPlain(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Uses one fixed path whatever the group-package flag says, and sends an explicitly null
        // body.
        String url = getNewUrl(StringDecryptor.decryptStringAlt(""));
        SecurityNetRequest request = SecurityNetRequest
                .requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(null)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

}
