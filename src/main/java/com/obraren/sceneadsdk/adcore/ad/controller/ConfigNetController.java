/*
 * Network controller built on BaseNetController for event reporting and JSON POST requests.
 * postRequest wraps the caller's parameters under a single key in a new JSON object and POSTs it
 * to a URL from getHostXmsensors, with the caller's listeners attached. reportEvent does not use
 * the network here and hands the event to AppBackgroundFlusher.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppBackgroundFlusher;

/**
 * 配置中心
 *
 */
public class ConfigNetController extends BaseNetController {

    private final String tag = StringDecryptor.decrypt("");

    protected ConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void reportEvent(String eventName, JSONObject json) {
        AppBackgroundFlusher.getInstance(mContext).logEvent(eventName, json);
    }


    protected void postRequest(JSONObject param, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // The URL is built before the try block, so only the wrapping and the request build are
        // guarded.
        String url = getHostXmsensors(StringDecryptor.decrypt(""));

        try {

            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), param);

            requestBuilder().Url(url)
                    .Json(data)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST).build().request();

        } catch (JSONException e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }

}
