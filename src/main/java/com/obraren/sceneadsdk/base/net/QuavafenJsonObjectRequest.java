/*
 * Works in two stages: parsing turns the whole body into JSON, and deliverResponse then compares
 * the body's status field with the success code. Field names come from StringDecryptor.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.step_obraren.StringDecryptor;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 不加密的 JSON 请求：签名头放在请求头里，服务器的状态码等于成功码时交回 data，否则交回 {@link QuavafenServerError}
 */
public class QuavafenJsonObjectRequest extends JsonRequest<JSONObject> {

    private final String mHeaderStr;
    private final int mSuccessCode;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This constructor treats status 0 as success.
        this(method, url, jsonRequest, headerStr, listener, errorListener, 0);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        // A null JSON body is sent as no body at all rather than "{}".
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
        mHeaderStr = headerStr;
        mSuccessCode = successCode;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(mHeaderStr)) {
            headerMap.put(StringDecryptor.decrypt(""), mHeaderStr);
        }
        return headerMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, StandardCharsets.UTF_8);
            // A body that isn't valid JSON becomes a ParseError here, so deliverResponse never
            // sees it.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // optInt returns 0 when the status field is absent or not a number, so with the default
        // success code 0, such an answer counts as success.
        int statusCode = response.optInt(StringDecryptor.decrypt(""));
        if (statusCode == mSuccessCode) {
            // optJSONObject gives null when the data field is missing or isn't an object, and that
            // null reaches the listener.
            super.deliverResponse(response.optJSONObject(StringDecryptor.decrypt("")));
        } else {
            QuavafenServerError error = new QuavafenServerError();
            error.setErrorCode(statusCode);
            error.setMessage(response.optString(StringDecryptor.decrypt("")));
            deliverError(error);
        }
    }
}
