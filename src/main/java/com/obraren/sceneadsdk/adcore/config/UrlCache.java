/*
 * Fetches a URL with a GET request and keeps each response body per URL, so repeat calls within a
 * caller-given age reuse it instead of going to the network. A single process-wide instance holds
 * the map from URL to timestamped content. requestWithCache checks that map first; otherwise it
 * queues a request on the shared Volley queue and stores the response when it arrives. Both
 * results and failures reach the listener on the UI thread.
 */
package com.obraren.sceneadsdk.adcore.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetWorker;
import com.obraren.sceneadsdk.base.net.UTF8StringRequest;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * URL缓存，用于发起请求，并按相同url不重复请求的逻辑缓存返回结果。
 */
public class UrlCache {

    private static volatile UrlCache instance;
    private Map<String, CacheEntry> cache = new ConcurrentHashMap<>();
    private Context appContext;

    private UrlCache(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; once the instance exists, the context passed
     * on later calls is ignored.
     */
    public static UrlCache getInstance(Context context) {
        if (instance == null) {
            synchronized (UrlCache.class) {
                if (instance == null) {
                    instance = new UrlCache(context);
                }
            }
        }
        return instance;
    }

    private void notifySuccess(final ICommonRequestListener<String> listener, final String content) {
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(content);
                }
            });
        }
    }

    private void notifyFail(final ICommonRequestListener<String> listener, final String content) {
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(content);
                }
            });
        }
    }

    /**
     * 带有缓存功能发送url请求。
     *
     * @param url          发送请求的地址
     * @param maxCacheLife 缓存有效期，单位毫秒
     * @param listener     监听回调
     */
    public void requestWithCache(final String url, long maxCacheLife, final ICommonRequestListener<String> listener) {
        if (TextUtils.isEmpty(url)) {
            notifyFail(listener, StringDecryptor.decrypt(""));
            return;
        }

        CacheEntry entry = cache.get(url);
        // 缓存是否有效
        boolean useCache = entry != null && System.currentTimeMillis() - entry.timestamp <= maxCacheLife;
        // An empty stored body counts as a miss, so it is fetched again.
        if (useCache && !TextUtils.isEmpty(entry.content)) {
            // 缓存有效且请求结果不为空，使用缓存
            notifySuccess(listener, entry.content);
            return;
        }

        // 重新请求
        RequestQueue requestQueue = NetWorker.getRequestQueue(appContext);
        UTF8StringRequest stringRequest = new UTF8StringRequest(Request.Method.GET, url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // 缓存请求
                    notifySuccess(listener, response);
                    UrlCache.this.cache.put(url, new CacheEntry(System.currentTimeMillis(), response));
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are not stored, so the next call for this URL requests it again.
                    notifyFail(listener, error.getMessage());
                }
            });

        requestQueue.add(stringRequest);
    }

    private static final class CacheEntry {
        long timestamp;
        String content;

        CacheEntry(long timestamp, String content) {
            this.timestamp = timestamp;
            this.content = content;
        }
    }

}
