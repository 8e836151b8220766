/*
 * Builds each statistics event as a fresh JSONObject. The caller's properties are copied in, the
 * common fields are added on top, and the result is logged and passed to StatisticsController for
 * upload. The page-enter source is static and shared by all callers, while the android id switch
 * belongs to the single instance. The two doAd methods only assemble their properties and then go
 * through doStatistics.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 统计事件入口：补上公共字段后交给 StatisticsController 排队上报
 */
public class StatisticsManager {

    private static final String TAG = StringDecryptor.decryptStringAlt("");

    private static volatile StatisticsManager sIns;

    /**
     * Static, so a value recorded once is attached to every later event until it is set again; a
     * null or empty value means it is omitted.
     */
    private static String sPageEnterFrom;

    private final Context mContext;
    private final StatisticsController mController;
    private boolean mDisableAndroidId;

    private StatisticsManager(Context context) {
        // Keeps the application context, so a passed activity is not retained; only the first
        // caller's context is used to build the singleton.
        mContext = context.getApplicationContext();
        mController = new StatisticsController(mContext);
    }

    public static StatisticsManager getIns(Context context) {
        if (sIns == null) {
            synchronized (StatisticsManager.class) {
                if (sIns == null) {
                    sIns = new StatisticsManager(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 记录页面的进入来源，随之后的事件一起上报
     */
    public static void recordPageEnterFrom(String from) {
        sPageEnterFrom = from;
    }

    public void disableAndroidId(boolean disable) {
        mDisableAndroidId = disable;
    }

    /**
     * 上报一个统计事件
     */
    public void doStatistics(String eventName, JSONObject properties) {
        // Copying into a new object leaves the caller's properties object unchanged when the
        // common fields are added.
        JSONObject event = new JSONObject();
        try {
            if (properties != null) {
                JSONArray names = properties.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    String name = names.getString(i);
                    event.put(name, properties.get(name));
                }
            }
            // Common fields are put after the copied properties, so they overwrite any property
            // with the same name.
            if (!TextUtils.isEmpty(sPageEnterFrom)) {
                event.put(StringDecryptor.decryptStringAlt(""), sPageEnterFrom);
            }
            if (!mDisableAndroidId) {
                event.put(StringDecryptor.decryptStringAlt(""), Machine.getAndroidId(mContext));
            }
            event.put(StringDecryptor.decryptStringAlt(""), TimeCompat.currentTimeMillis());
        } catch (JSONException e) {
            // A JSON failure only skips the remaining fields; the partly built event is still
            // logged and posted.
            LogUtils.loge(TAG, e);
        }
        LogUtils.logi(TAG, eventName + " " + event);
        mController.postStatistics(eventName, event);
    }

    /**
     * 广告错误统计
     */
    public void doAdErrorStat(int errorType, String sceneId, String adPosition, String adSourceName, String errorMsg) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decryptStringAlt(""), errorType);
            properties.put(StringDecryptor.decryptStringAlt(""), sceneId);
            properties.put(StringDecryptor.decryptStringAlt(""), adPosition);
            properties.put(StringDecryptor.decryptStringAlt(""), adSourceName);
            properties.put(StringDecryptor.decryptStringAlt(""), errorMsg);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        doStatistics(StringDecryptor.decryptStringAlt(""), properties);
    }

    /**
     * 接入的广告组件统计
     */
    public void doAdComponentContainStatistics(List<String> adComponentIds) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decryptStringAlt(""), new JSONArray(adComponentIds));
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        doStatistics(StringDecryptor.decryptStringAlt(""), properties);
    }
}
