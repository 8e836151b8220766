/*
 * Sends a Volley JSON request whose metadata travels as one header, and reroutes replies whose
 * success flag is false onto the error path. getHeaders merges the stats parameters from
 * NetworkParams with the extra headers into a JSON object and puts its text under a single header
 * name. deliverResponse logs the exchange, then either passes the reply on or builds a
 * CommonServerError from its code, error code and toast fields.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.utils.LogUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {

    private final HashMap<String, String> extraHeaders;
    private String url;
    private JSONObject body;

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, HashMap<String, String> extraHeaders, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.extraHeaders = extraHeaders;
        this.url = url;
        this.body = jsonRequest;
        setupRetryPolicy();
    }

    private void setupRetryPolicy() {
        // 超时10秒，不重试
        setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                0.0F));
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // This is logged after the base call, so the error listener has already run. The format
        // receives the URL, the extra headers and the error text.
        String errMsg = String.format(StringDecryptor.decryptStringAlt(""), url, extraHeaders, error.toString());
        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), errMsg);
    }

    @Override
    public Map<String, String> getHeaders() {
        JSONObject jsonObject = NetworkParams.buildStatsParams(Utils.getApp());
        // When the stats parameters cannot be built, the request is failed and cancelled and an
        // empty header map is returned.
        if (jsonObject == null) {
            deliverError(new VolleyError(StringDecryptor.decryptStringAlt("")));
            cancel();
            return new HashMap<>();
        }
        // An extra header with the same key as a stats parameter overwrites it.
        if (extraHeaders != null) {
            Iterator iterator = extraHeaders.keySet().iterator();
            while (iterator.hasNext()) {
                String key = ((String) iterator.next());
                try {
                    jsonObject.put(key, extraHeaders.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, String> m = new HashMap<>();
        // Example: stats {a:1} and extra headers {b:x} produce one header whose value is a JSON
        // object holding both a and b.
        String temp = jsonObject.toString();
        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + temp);
        m.put(StringDecryptor.decryptStringAlt(""), temp);
        return m;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + url);
        if (body != null) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + body.toString());
        }
        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + response.toString());
        // optBoolean gives false when the flag is missing or not convertible to a boolean, so such
        // replies also go to the error path.
        if (response.optBoolean(StringDecryptor.decryptStringAlt(""))) {
            super.deliverResponse(response);
        } else {
            int code = response.optInt(StringDecryptor.decryptStringAlt(""));
            int errorCode = response.optInt(StringDecryptor.decryptStringAlt(""));
            String toast = response.optString(StringDecryptor.decryptStringAlt(""));
            CommonServerError serverError = new CommonServerError(response.toString());
            serverError.setCode(code);
            // optInt gives 0 for a missing field, so a reply with code 401 and no error code gets
            // error code 401.
            serverError.setErrorCode(errorCode == 0 ? code : errorCode);
            serverError.setToastMsg(toast);
            deliverError(serverError);
        }
    }

}
