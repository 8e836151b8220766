/*
 * StringRequest whose parse step decodes the bytes as UTF-8 and keeps Volley's cache headers.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * 按 UTF-8 解码响应内容的字符串请求（不看响应头里的字符集）
 */
public class UTF8StringRequest extends StringRequest {

    public UTF8StringRequest(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The base StringRequest falls back to ISO-8859-1 when the response names no charset;
        // forcing UTF-8 keeps multibyte text readable in that case.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
