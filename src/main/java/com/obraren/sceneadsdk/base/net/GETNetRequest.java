/*
 * Performs a plain GET on the configured URL and delivers the response body as a String.
 * requestBuilder pairs a builder with the shared queue from NetWorker. createRequest wraps the
 * caller's listeners, so that when logging is enabled, the method, URL, body, header and result
 * are logged before the caller's callback runs.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {


    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * The base builder type is returned so chained setters keep working, and build() still yields
     * a GETNetRequest.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        return new GETNetBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String header, JSONObject requestBody) {

        // Logging runs only when LogUtils reports it enabled; with a null mListener the response
        // is dropped after logging.
        Response.Listener listener = (Response.Listener<String>) response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + header);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (response != null ? response : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Failures follow the same pattern; a null error message is concatenated as the text
        // "null".
        Response.ErrorListener errorListener = (Response.ErrorListener) (VolleyError error) -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + header);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        // The method is fixed to GET here, so mMethod from the builder only shows up in the logs.
        // Only the URL and the two wrapped listeners are passed to the StringRequest.
        return new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
    }

    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public GETNetRequest build() {

            // Only a null URL is rejected; an empty string is accepted at this point.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }

            return new GETNetRequest(this);
        }
    }


}
