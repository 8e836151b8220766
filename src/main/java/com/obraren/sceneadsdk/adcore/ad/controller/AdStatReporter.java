/*
 * Holds one process-wide instance that passes event reports and data uploads to a
 * ConfigNetController. For uploads it posts SceneEvent codes 1, 2 and 3 on the default EventBus,
 * for start, success and failure.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SceneEvent;

/**
 * 数据上报类
 */

public class AdStatReporter{

    /**
     * Marked volatile so that the double-checked locking in getInstance never publishes a
     * half-built instance to another thread.
     */
    private volatile static AdStatReporter instance;
    public final static String TAG = StringDecryptor.decryptStringAlt("");

    /**
     * 网络请求发送器
     */
    private ConfigNetController netSender;


    private Context appContext;


    private AdStatReporter(Context context) {
        // The application context is kept rather than the caller's context, so the singleton does
        // not hold on to an Activity.
        appContext = context.getApplicationContext();
        netSender = new ConfigNetController((context));

    }

    /**
     * 获取单例
     *
     * @param context 上下文
     */
    public static AdStatReporter getInstance(Context context) {

        // Only the first call's context is used. Later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (AdStatReporter.class) {
                if (instance == null) {
                    instance = new AdStatReporter(context);
                }
            }
        }

        return instance;
    }

    /**
     * 事件上报
     *
     * @param eventName 事件名
     * @param datas     事件数据
     */
    public void report(String eventName, JSONObject datas) {
        netSender.reportEvent(eventName, datas);
    }

    /**
     * 数据上行，并通过 EventBus 发出开始、成功、失败事件
     *
     * @param allData 上传的数据
     */
    public void uploadData(String allData) {
        // The start event is posted before the body is built, so subscribers see code 1 even when
        // building the body fails.
        EventBus.getDefault().post(new SceneEvent(1));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decryptStringAlt(""), allData);
            netSender.postRequest(json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    EventBus.getDefault().post(new SceneEvent(2));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new SceneEvent(3));
                }
            });

        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
            e.printStackTrace();


        }
    }

}
