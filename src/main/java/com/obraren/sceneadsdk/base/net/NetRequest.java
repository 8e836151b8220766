/*
 * Turns the settings held by AbstractNetRequest into a Volley JsonObjectRequest. The success
 * wrapper logs the response and then calls both listeners. The error wrapper logs and forwards the
 * error. A non-empty header string becomes the only request header, stored under a StringDecryptor
 * key. NetRequestBuilder adds chainable setters and checks the url in build.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 不加密的 JSON 请求（与 SecurityNetRequest 同一套签名请求头）
 */
public final class NetRequest extends AbstractNetRequest<NetRequest, JSONObject> {

    /**
     * Taken from the builder; it is null when commonSuccess was never called.
     */
    private final Response.Listener<JSONObject> mCommonListener;

    private NetRequest(AbstractNetRequestBuilder<NetRequest, JSONObject> builder, Response.Listener<JSONObject> commonListener) {
        super(builder);
        mCommonListener = commonListener;
    }

    public static AbstractNetRequestBuilder<NetRequest, JSONObject> requestBuilder(Context context) {
        return new NetRequestBuilder(context);
    }

    @Override
    protected Request<?> createRequest(final String header, JSONObject requestBody) {
        // Both listeners are null-checked, so a request built without success or commonSuccess
        // still completes.
        Response.Listener<JSONObject> listener = response -> {
            LogUtils.logv(TAG, mRequestUrl + " " + response);
            if (mCommonListener != null) {
                mCommonListener.onResponse(response);
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
        };
        Response.ErrorListener errorListener = error -> {
            LogUtils.logv(TAG, mRequestUrl + " " + error);
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };
        JsonObjectRequest request = new JsonObjectRequest(mMethod, mRequestUrl, requestBody, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A non-empty header returns a map holding just that header instead of Volley's
                // defaults.
                if (!TextUtils.isEmpty(header)) {
                    Map<String, String> headerMap = new HashMap<>();
                    headerMap.put(StringDecryptor.decrypt(""), header);
                    return headerMap;
                }
                return super.getHeaders();
            }
        };
        // Without a policy from the builder, the first try waits 30000 ms. The one retry's timeout
        // grows by 30000 × 1f to 60000 ms, so an unreachable host fails after about 90 s.
        request.setRetryPolicy(mDefaultRetryPolicy != null ? mDefaultRetryPolicy : new DefaultRetryPolicy(30000, 1, 1f));
        return request;
    }

    /**
     * 构建器；commonSuccess 的监听在每次成功时先于 success 调用
     */
    public static class NetRequestBuilder extends AbstractNetRequestBuilder<NetRequest, JSONObject> {

        private Response.Listener<JSONObject> mCommonListener;

        public NetRequestBuilder(Context context) {
            // Every builder shares the single queue from NetWorker, which is created on first use.
            this(context, NetWorker.getRequestQueue(context));
        }

        private NetRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        public NetRequestBuilder commonSuccess(Response.Listener<JSONObject> listener) {
            mCommonListener = listener;
            return this;
        }

        /**
         * Each setter calls the base builder's method and returns this as a NetRequestBuilder, so
         * calls can chain with commonSuccess.
         */
        public NetRequestBuilder url(String url) {
            Url(url);
            return this;
        }

        public NetRequestBuilder json(JSONObject json) {
            Json(json);
            return this;
        }

        public NetRequestBuilder method(int method) {
            Method(method);
            return this;
        }

        public NetRequestBuilder success(Response.Listener<JSONObject> listener) {
            Success(listener);
            return this;
        }

        public NetRequestBuilder fail(Response.ErrorListener listener) {
            Fail(listener);
            return this;
        }

        @Override
        public NetRequest build() {
            // A missing body becomes an empty JSONObject, so build never leaves it null.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A null url fails here with IllegalArgumentException before any request exists; an
            // empty url still passes.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            return new NetRequest(this, mCommonListener);
        }
    }
}
