/*
 * Builds Volley requests whose JSON body is AES-encrypted by EncodeUtils and whose response is
 * decrypted and unwrapped before it reaches the caller. requestBuilder gives a SecurityBuilder
 * bound to the NetWorker queue. build checks the URL and creates a SecurityNetRequest, whose
 * createRequest wraps the stored listeners in logging callbacks and constructs a
 * SecurityJsonObjectRequest. On the way back, parseNetworkResponse decrypts the raw bytes, and
 * deliverResponse reads a status code and either forwards a nested string field or raises a
 * QuavafenServerError. The request's own listener then turns that string into a JSONObject for the
 * wrapped callbacks.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject>{


    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // Set after super(builder), so this value wins over any the parent constructor assigned;
        // deliverResponse treats a status equal to it as success.
        mSuccessCode = 0;
    }

    /**
     * Uses the queue from NetWorker.getRequestQueue, so built requests go to that queue rather
     * than a new one.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(final String callerName, JSONObject callerTag) {
        // Runs only after deliverResponse has accepted the status and the inner string has parsed
        // into a JSONObject; with logging on, it dumps method, URL, request data, caller and
        // response before passing the object on.
        Response.Listener<JSONObject> newListener = response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + callerName);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (response != null ? response.toString() : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            // Reads mListener into a local at delivery time, so the null check and the call use
            // the same reference even if the field is replaced meanwhile.
            Response.Listener<JSONObject> tempListener = mListener;
            if (tempListener != null) {
                tempListener.onResponse(response);
            }
        };
        // Receives transport errors, decryption or parse failures as ParseError, and non-success
        // statuses as QuavafenServerError alike, so callers must check the VolleyError type to
        // tell them apart.
        Response.ErrorListener newErrorListener = error -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + callerName);
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            Response.ErrorListener tempErrorListener = mErrorListener;
            if (tempErrorListener != null) {
                tempErrorListener.onErrorResponse(error);
            }
        };

        // callerTag becomes the body that gets encrypted, and callerName is passed as the header
        // string, so it is what getHeaders sends; callerTag must be non-null because the
        // constructor calls its toString.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, callerTag, callerName, newListener, newErrorListener,mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Without a preset policy the timeout is 30000 ms with one retry and multiplier 1;
            // Volley grows the timeout by 30000 × 1, so the retry waits up to 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }
        // Logs the outgoing request; an array payload, when set, is printed instead of the object
        // data.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mMethod);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestUrl);
            if (mRequestArray != null) {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + mRequestArray.toString());
            } else {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + callerName);
            LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return request;
    }


    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {


        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // A missing payload becomes an empty JSONObject, so the builder's request data is
            // non-null once build passes this point.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A URL is mandatory; build throws IllegalArgumentException rather than create a
            // request with no target.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            return new SecurityNetRequest(this);
        }
    }

    /**
     * Typed as JsonRequest<String> because the decrypted envelope stays a string until
     * deliverResponse extracts the inner field; the listener given to super then parses that field
     * into a JSONObject.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {
        public static final int STATUS_SUCCESS = 0;
       
        /**
         * Status that deliverResponse counts as success; the constructor overwrites it with its
         * successCode argument.
         */
        private int mSuccessCode = 0;
       
        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                         String headerStr, final Response.Listener<JSONObject> listener,
                                         final Response.ErrorListener errorListener,int successCode) {
            super(method, url, EncodeUtils.encryptAesBody(jsonRequest.toString()), reponse -> {
                if (listener != null) {
                    // If the inner string is not valid JSON, the JSONException goes to
                    // errorListener as a VolleyError and the listener is not called.
                    try {
                        listener.onResponse(new JSONObject(reponse));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }, errorListener);
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + EncodeUtils.encryptAesBody(jsonRequest.toString()));
            }
            mSuccessCode = successCode;
            mHeaderStr = headerStr;
            // If headerStr parses as a JSON object holding a particular key, that key is stripped
            // and the object re-serialised; a non-JSON string throws JSONException, which is
            // ignored, so mHeaderStr keeps its raw value.
            try {
                JSONObject object = new JSONObject(headerStr);
                if(object.has(StringDecryptor.decrypt(""))){
                    object.remove(StringDecryptor.decrypt(""));
                    mHeaderStr = object.toString();
                }
            } catch (JSONException ignored) {
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecryptor.decrypt("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string replaces the default headers entirely, and the returned
            // map holds only this one entry.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put(StringDecryptor.decrypt(""), mHeaderStr);
                return headerMap;
            }
            // An empty or null header string falls back to the parent's headers.
            return super.getHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Response bytes are decoded with the platform default charset before decryption.
                String jsonString =
                        new String(response.data);
                /**
                 * 解密获得服务器的json
                 */
                jsonString = EncodeUtils.decryptAesBody(jsonString);
                // Only the decrypted text is returned here; the status check waits for
                // deliverResponse, and cache headers come from the HTTP response.
                return Response.success(jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));

            } catch (Exception e) {
                // Any decoding or decryption failure becomes a ParseError for the error listener.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String data) {
            // Unlike the other log calls, this one has no isLogEnable check around it.
            LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optInt returns 0 when the key is absent or not numeric, so with a success code
                // of 0 a missing status counts as success.
                int statusCode = jsonObject.optInt(StringDecryptor.decrypt(""));
                // Example: with mSuccessCode 0, a status of 0 forwards the nested field to the
                // listener, while a status of 500 yields a QuavafenServerError carrying code 500
                // and the message field.
                if (statusCode == mSuccessCode) {
                    //此种包含正确的状态
                    super.deliverResponse(jsonObject.optString(StringDecryptor.decrypt("")));
                } else {
                    //含有错误状态
                    String message = jsonObject.optString(StringDecryptor.decrypt(""));
                    // deliverError sends this server error to the same error listener that
                    // receives network failures.
                    QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(statusCode);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Covers malformed decrypted JSON; copying the original stack trace keeps the
                // point of failure visible in the ParseError.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

    }
    
}
