/*
 * Network controller for statistics. pingUrl sends a request to a monitoring link through the
 * BaseNetController request builder. postStatistics passes an event to AppBackgroundFlusher.
 * reportAsync does the same on a CommonCachedExecutors thread and returns at once.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

import unnamed.AppBackgroundFlusher;

/**
 * 统计业务类
 */
public class StatisticsController extends BaseNetController {

    protected StatisticsController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    /**
     * 发送第三方监测链接
     * @param urlLink 监测链接
     */
    public void pingUrl(String urlLink) {
        // Sends no body. Success only writes a log line, and no failure handler is set here.
        requestBuilder()
                .Url(urlLink)
                .Method(0)
                .Json(null)
                .Success(response -> LogUtils.logi(null, StringDecryptor.decryptStringAlt("")))
                .build()
                .request();
    }

    /**
     * 记录统计事件
     * @param url 上报地址
     * @param json 上报数据
     */
    public void postStatistics(String url, JSONObject json) {
        // mContext comes from BaseNetController and is passed to AppBackgroundFlusher.getInstance.
        AppBackgroundFlusher.getInstance(mContext).logEvent(url, json);
    }

    /**
     * 异步上报，立即返回
     */
    public void reportAsync(String url, JSONObject json) {
        // Returns before the event is handed over. The caller should not change json afterwards,
        // because it is read on another thread.
        CommonCachedExecutors.runInThread(() -> sendStatistics(url, json));
    }

    /**
     * 在工作线程中执行的实际上报
     */
    private void sendStatistics(String url, JSONObject json) {
        postStatistics(url, json);
    }
}
