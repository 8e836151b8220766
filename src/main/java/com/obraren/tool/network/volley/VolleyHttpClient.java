/*
 * Sends requests through Volley and answers the IResponse callback. send turns an ApiResult into a
 * method, a URL resolved against the config, a wrapped JSON body and merged headers, then queues
 * an ApiJsonRequest. A success reply is parsed by fastjson into ResponseBean, and only its data
 * field reaches onSuccess. Any error or parse failure is mapped by VolleyErrorMapper and passed to
 * onFailure. The client returns itself as the Cancellable, so cancelling acts on its whole queue
 * rather than on one request.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.core.BaseClient;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiResult;
import unnamed.Cancellable;

public class VolleyHttpClient extends BaseClient {

    private final RequestQueue queue;
    /**
     * Accepts every request, so reset uses it to cancel everything in the queue.
     */
    private final RequestQueue.RequestFilter requestFilter = request -> true;

    public VolleyHttpClient(Application application) {
        queue = Volley.newRequestQueue(application);
    }

    @Override
    public <T> Cancellable send(ApiResult apiResult, IResponse<T> response) {
        // ApiResult's getCode holds the method number, getMessage the URL, getExtras the body
        // fields and getHeaders the header map.
        int method = toVolleyMethod(apiResult.getCode());
        String url = resolveUrl(apiResult.getMessage());
        JSONObject jsonObject = toJsonBody(apiResult.getExtras());
        HashMap<String, String> headers = mergeParams(apiResult.getHeaders());
        final ApiJsonRequest request = new ApiJsonRequest(method, url, jsonObject, headers,
                response1 -> handleResponse(response,response1),
                error -> handleError(response,error));
        queue.add(request);
        return this;
    }

    @Override
    public void cancel(String tag) {
        queue.cancelAll(tag);
    }

    @Override
    public void reset() {
        queue.cancelAll(requestFilter);
    }

    private void handleError(IResponse response, VolleyError volleyError) {
        notifyFailure(response,volleyError);
    }

    private JSONObject toJsonBody(HashMap<String, Object> extras) {
        JSONObject data = new JSONObject();
        if (extras != null) {
            Iterator iterator = extras.keySet().iterator();
            while (iterator.hasNext()) {
                String key = ((String) iterator.next());
                try {
                    // A value JSONObject rejects, such as a NaN double, throws JSONException. That
                    // key is then left out and the rest are still sent.
                    data.put(key, extras.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The fields are wrapped under one top-level key, so extras {id:5} become {key:{id:5}}.
        // With null extras the body still holds that key, with an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private <T> void notifyFailure(IResponse<T> response, VolleyError volleyError) {
        if (response != null) {
            Pair<String, String> errorPair = VolleyErrorMapper.toErrorPair(volleyError);
            response.onFailure(errorPair.first, errorPair.second);
        }
    }

    private <T> void handleResponse(IResponse<T> response, JSONObject jsonObject) {
        try {
            // The reply is read as a list when that field holds a JSONArray, which chooses
            // ResponseBean<List<X>> over ResponseBean<T> as the parse target.
            boolean isArr = jsonObject.has(StringDecryptor.decryptStringAlt(""))
                    && jsonObject.get(StringDecryptor.decryptStringAlt("")) != null
                    && jsonObject.get(StringDecryptor.decryptStringAlt("")) instanceof JSONArray;
            ParameterizedType type = isArr ? getListType(response) : getType(response);

            // The reply is serialized and parsed again by fastjson. A failure becomes a
            // ParseError, which VolleyErrorMapper reports with its parse code.
            ResponseBean<T> entity = (ResponseBean<T>) JSON.parseObject(jsonObject.toString(), type);
            notifySuccess(response,entity);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            notifyFailure(response,new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(response,new ParseError());
        }

    }

    private <T> void notifySuccess(IResponse<T> response, ResponseBean<T> entity) {
        if (response != null) {
            response.onSuccess(entity.data);
        }
    }

    /**
     * Codes 1 to 4 map to GET, POST, PUT and DELETE. Any other value, including 0, falls back to
     * TRACE.
     */
    private int toVolleyMethod(int code) {
        switch (code) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }
}
