/*
 * Base for Volley requests built through a fluent builder: a subclass's builder collects URL,
 * body, listeners, method, retry policy and success code, and the constructor copies them into
 * fields. request() builds a signed header string with transformHearer and wraps the body with
 * transformJson. It passes both to the subclass's createRequest and adds the result to the queue.
 * The header is stamped with the current time, signed, and then handed to SecureVerifier for extra
 * fields, so those three steps must keep that order.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the concrete subclass itself, so a builder's build() returns that exact type; U is the
 * response type the success listener receives.
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

    protected static final String TAG = StringDecryptor.decrypt("");

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    @NonNull
    protected String mRequestUrl;
    protected Response.Listener<U> mListener;
    protected Response.ErrorListener mErrorListener;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected int mMethod;
    protected Context mContext;
    protected RequestQueue mRequestQueue;
    protected int mSuccessCode;

    /**
     * Values are copied from the builder once, so later setter calls on the builder do not change
     * this request's fields. mMethod is POST and mSuccessCode is 0 unless the builder set them.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }

    /**
     * The header is always built with isDataEncrypt false. If building the header throws
     * JSONException, the trace is printed and nothing is queued, so neither listener is ever
     * called.
     */
    public final void request() {
        try {
            Request request = createRequest(transformHearer(false),transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 头部数据转换
     * @param isDataEncrypt 为 true 时使用 generateOpenSign 签名，否则使用 generateSign
     * @return 返回处理好后的头部 JSON 字符串
     * @throws JSONException
     */
    protected String transformHearer(boolean isDataEncrypt) throws JSONException {

        JSONObject extraJson = NetSeverUtils.getPheadJson(mContext);
        // The timestamp goes in before signing so it is part of the JSON handed to the sign
        // method, and each call takes a fresh time.
        extraJson.put(StringDecryptor.decrypt(""), TimeCompat.currentTimeMillis());
        String sign;
        if (isDataEncrypt) {
            sign = EncodeUtils.generateOpenSign(extraJson);
        } else {
            sign = EncodeUtils.generateSign(extraJson);
        }

        // The sign is added only after it is computed, so it is not part of its own input.
        // SecureVerifier runs last and reads fields from this same object.
        extraJson.put(StringDecryptor.decrypt(""), sign);

        SecureVerifier.SecureVerifyAdHead(extraJson);
        return extraJson.toString();
    }

    /**
     * 获取发送参数
     */
    protected JSONObject transformJson() {
        //包装最外层参数
        return (mRequestArray != null && mRequestArray.length() > 0) ? NetSeverUtils.getParamJsonArray(mRequestArray) : NetSeverUtils.getParamJsonObject(mRequestData);
    }


    /**
     * Subclasses turn the signed header string and the wrapped body into a Volley request;
     * request() queues whatever is returned.
     */
    protected abstract Request<?> createRequest(String header, JSONObject requestBody);

    public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {

        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        /**
         * POST is the default, but a subclass may fix its own method regardless of this value.
         */
        protected int mMethod = Request.Method.POST;
        protected Context mContext;
        protected RequestQueue mRequestQueue;
        protected int mSuccessCode;

        /**
         * Context and queue are required up front; every other value stays null or 0 unless its
         * setter is called.
         */
        protected AbstractNetRequestBuilder(Context context, RequestQueue queue) {
            mContext = context;
            mRequestQueue = queue;
        }

        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Json(JSONObject json) {
            mRequestData = json;
            return this;
        }

        /**
         * In transformJson a non-empty array takes precedence over Json, while an empty array
         * falls back to the object.
         */
        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray array) {
            mRequestArray = array;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> success) {
            mListener = success;
            return this;
        }


        public AbstractNetRequestBuilder<T, U> SuccessCode(int successCode) {
            mSuccessCode = successCode;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy policy) {
            mDefaultRetryPolicy = policy;
            return this;
        }

        /**
         * Each subclass builder implements this and may check required fields before constructing
         * T.
         */
        public abstract T build();

    }

}
