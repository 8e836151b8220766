/*
 * Sends the same JSON request as QuavafenJsonObjectRequest, but GZIP-compresses the body and adds
 * one header entry; both constructors hand every argument straight to the parent.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Map;

import org.json.JSONObject;

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {


    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headerStr, listener, errorListener);
    }

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, headerStr, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        // Compression wraps whatever bytes the parent produces, so any body encoding the parent
        // applies runs first and gzip runs last.
        return FileUtil.getGZIPBytes(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
      // Reuses the parent's header map and adds one entry, so every parent header is still sent
      // alongside it.
      Map<String,String> headMap = super.getHeaders();
      headMap.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        return headMap;
    }
}
