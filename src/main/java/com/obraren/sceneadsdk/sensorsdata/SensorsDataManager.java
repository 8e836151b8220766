/*
 * Builds analytics events and user-profile updates and hands them to SensorsDataSdk, keeping them
 * in memory while DeviceActivateManager2 reports enabled. Every public track or profile method
 * goes through dispatchEvent, which either queues an EventRecord or sends at once. For a track
 * event it merges into one object, in order: the shared common properties (OS release,
 * manufacturer, model, app version, screen size, Android ID), the locally stored profile JSON and
 * the caller's properties. It then adds the network type and a same-day flag. The common
 * properties are built by the constructor or by initialize(false), which then replays and clears
 * the queue. Every access to the profile JSON locks on its store.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonPreferenceStore;
import unnamed.NetworkTypeHelper;
import unnamed.StringPrefStore2;

/**
 * sensors统计
 */
public class SensorsDataManager {

    private static final String TAG = StringDecryptor.decryptStringAlt("");
    private final JsonPreferenceStore profileStore;
    private final StringPrefStore2 firstDateStore;
    /**
     * Stays null until read by the constructor or initialize; an empty value is never added to the
     * common properties.
     */
    private String androidId = null;
    /**
     * Unmodifiable once built; rebuilt whole on each initialize(false) call.
     */
    private Map<String, Object> commonProperties;
    /**
     * Created by the first cacheEvent call, so it is still null if nothing has been queued, which
     * initialize checks.
     */
    private List<EventRecord> pendingEvents;
    /**
     * Created by the first isSameDay call that needs it and reused after that.
     */
    private SimpleDateFormat dateFormat;

    /**
     * If the activation flag is off when the singleton is first created, the device id and common
     * properties are read here; otherwise they wait for initialize.
     */
    private SensorsDataManager() {
        final boolean isEnabled = DeviceActivateManager2.getInstance().isEnabled();
        if (!isEnabled) {
            androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            commonProperties = buildCommonProperties();
        }
        profileStore = new JsonPreferenceStore();
        firstDateStore = new StringPrefStore2();
    }

    public static SensorsDataManager getInstance() {
        // The holder class loads on the first call, so the instance is created then, and class
        // initialization creates it only once even with several threads.
        return SingletonHolder.INSTANCE;
    }

    /**
     * A failed module-service or package lookup only skips those keys. The screen size always gets
     * some value, and the map returned cannot be changed.
     */
    private Map<String, Object> buildCommonProperties() {
        Map<String, Object> commonProperties = new HashMap<>();

        commonProperties.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        try {
            IModuleSceneAdService moduleSdkService = ModuleService.getService(IModuleSceneAdService.class);
            commonProperties.put(StringDecryptor.decryptStringAlt(""), moduleSdkService.getSDKVersionName());
            commonProperties.put(StringDecryptor.decryptStringAlt(""), moduleSdkService.getSDKVersionCode());
        } catch (Exception e) {
        }

        String value;

        value = Build.VERSION.RELEASE;
        // A null OS release is replaced by a fixed default value.
        commonProperties.put(StringDecryptor.decryptStringAlt(""), null == value ? StringDecryptor.decryptStringAlt("") : value);

        value = StatisticsDataAUtils.getManufacturer();
        commonProperties.put(StringDecryptor.decryptStringAlt(""), value);

        // A blank model is replaced by a fixed default; otherwise it is trimmed, e.g. " abc "
        // becomes "abc".
        if (TextUtils.isEmpty(value = Build.MODEL)) {
            value = StringDecryptor.decryptStringAlt("");
            commonProperties.put(StringDecryptor.decryptStringAlt(""), value);
        } else {
            commonProperties.put(StringDecryptor.decryptStringAlt(""), value.trim());
        }

        //设置apk版本信息
        try {
            PackageManager pm = SceneAdSdk.getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);

            commonProperties.put(StringDecryptor.decryptStringAlt(""), packageInfo.versionName);

        } catch (Exception e) {
            LogUtils.loge(TAG, StringDecryptor.decryptStringAlt(""));
            LogUtils.loge(TAG, e);
        }

        DisplayMetrics displayMetrics = SceneAdSdk.getApplication().getResources().getDisplayMetrics();

        final int naturalWidth;
        final int naturalHeight;
        // Display metrics give a first size; on API 17 and later getRealSize replaces it with the
        // full display size before the rotation-based width and height are derived.
        int realWidth = displayMetrics.widthPixels;
        int realHeight = displayMetrics.heightPixels;
        try {
            //由于屏幕可能横竖方向，所以获取屏幕宽和高这需要根据屏幕翻转角度获取屏幕宽和高
            final WindowManager windowManager = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecryptor.decryptStringAlt(""));
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            final int rotation = defaultDisplay.getRotation();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point out = new Point();
                defaultDisplay.getRealSize(out);
                realWidth = out.x;
                realHeight = out.y;
            }
            naturalWidth = StatisticsDataAUtils.getNaturalWidth(rotation, realWidth, realHeight);
            naturalHeight = StatisticsDataAUtils.getNaturalHeight(rotation, realWidth, realHeight);
            commonProperties.put(StringDecryptor.decryptStringAlt(""), naturalWidth);
            commonProperties.put(StringDecryptor.decryptStringAlt(""), naturalHeight);
        } catch (Exception e) {

            // Any exception falls back to whatever realWidth and realHeight hold at that moment,
            // with no rotation adjustment.
            commonProperties.put(StringDecryptor.decryptStringAlt(""), realWidth);
            commonProperties.put(StringDecryptor.decryptStringAlt(""), realHeight);
        }

        // Both callers read androidId just before calling this method, so it reflects the current
        // device id.
        if (!TextUtils.isEmpty(androidId)) {
            commonProperties.put(StringDecryptor.decryptStringAlt(""), androidId);
        }
        return Collections.unmodifiableMap(commonProperties);
    }

    private void cacheEvent(EventType type, String eventName, JSONObject properties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        // Adds lock on the list, the same lock initialize holds while replaying the queue.
        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(type, eventName, properties));
        }
    }

    private boolean isSameDay(long currentTime) {
        String firstDateString = firstDateStore.getStoredValue();
        // No stored first date counts as the same day.
        if (TextUtils.isEmpty(firstDateString)) {
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""), Locale.getDefault());
        }
        // Compares the stored text with today formatted by this pattern; it is true only when the
        // two strings match exactly.
        return firstDateString.equals(dateFormat.format(currentTime));
    }

    private void dispatchEvent(EventType type, String eventName, JSONObject properties) {
        boolean isActivate = DeviceActivateManager2.getInstance().isEnabled();
        // While the flag is true, track and profile calls alike are queued with their arguments
        // unchanged.
        if (isActivate) {
            cacheEvent(type, eventName, properties);
        } else {
            try {
                if (type.isTrack()) {
                    // Starts from a copy of the common properties, then merges the stored profile
                    // and then the caller's properties on top.
                    JSONObject realJSONObject = new JSONObject(commonProperties);
                    synchronized (profileStore) {
                        StatisticsDataAUtils.mergeJSONObject(profileStore.getCachedJson(), realJSONObject);
                    }

                    //添加properties内容
                    StatisticsDataAUtils.mergeJSONObject(properties, realJSONObject);

                    //添加网络信息
                    String networkType = NetworkTypeHelper.getNetworkTypeName(SceneAdSdk.getApplication());

                    // One boolean marks whether the network type name equals a fixed value, and
                    // the name itself is stored beside it.
                    realJSONObject.put(StringDecryptor.decryptStringAlt(""), networkType.equals(StringDecryptor.decryptStringAlt("")));
                    realJSONObject.put(StringDecryptor.decryptStringAlt(""), networkType);

                    long currentTime = System.currentTimeMillis();
                    boolean isSameDay = isSameDay(currentTime);
                    realJSONObject.put(StringDecryptor.decryptStringAlt(""), isSameDay);

                    //事件已包含该属性时，使用公共属性中的值
                    if (realJSONObject.has(StringDecryptor.decryptStringAlt("")) && commonProperties.containsKey(StringDecryptor.decryptStringAlt(""))) {
                        realJSONObject.put(StringDecryptor.decryptStringAlt(""), commonProperties.get(StringDecryptor.decryptStringAlt("")));
                    }

                    SensorsDataSdk.getInstance().trackEvent(eventName, realJSONObject);
                } else if (type.isProfile()) {
                    // Profile updates carry only the caller's properties, with no common
                    // properties or stored profile added; a type that is neither set nor set-once
                    // sends nothing.
                    JSONObject sensorProperties = new JSONObject();
                    StatisticsDataAUtils.mergeJSONObject(properties, sensorProperties);

                    if (type == EventType.PROFILE_SET) {
                        SensorsDataSdk.getInstance().profileSet(sensorProperties);
                    } else if (type == EventType.PROFILE_SET_ONCE) {
                        SensorsDataSdk.getInstance().profileSetOnce(sensorProperties);
                    }
                }
            } catch (JSONException e) {
                // A JSONException drops the event after printing the trace.
                e.printStackTrace();
            }
        }
    }

    public void track(String eventId) {
        // Sends the event with an empty property object.
        dispatchEvent(EventType.TRACK, eventId, new JSONObject());
    }

    public JSONObject getProfile() {
        synchronized (profileStore) {
            // Reads the profile under the same lock used by every profile write here.
            return profileStore.getCachedJson();
        }
    }

    public void profileSet(JSONObject profileProperties) {
        // The name is null for profile updates, and the profile branch never reads it.
        dispatchEvent(EventType.PROFILE_SET, null, profileProperties);

    }


    public void clearProfile() {
        synchronized (profileStore) {
            // Replaces the stored profile with an empty object, so later track events carry no
            // profile keys.
            profileStore.saveJson(new JSONObject());
        }
    }

    public void trackWithProperties(String eventId, JSONObject params) {
        dispatchEvent(EventType.TRACK, eventId, params);
    }

    public void profileSetOnce(JSONObject profileProperties) {
        dispatchEvent(EventType.PROFILE_SET_ONCE, null, profileProperties);
    }

    /***
     * 初始化统计项
     */
    public void initialize(boolean isAgree) {
        // Only a false argument builds the common properties and flushes the queue. A true
        // argument does nothing and leaves queued events in place. The flush dispatches in
        // insertion order and then clears the list.
        if (!isAgree) {
            androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            commonProperties = buildCommonProperties();

            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (EventRecord eventRecord : pendingEvents) {
                        dispatchEvent(eventRecord.type, eventRecord.eventName, eventRecord.properties);
                    }

                    pendingEvents.clear();
                }
            }
        }
    }


    public void profileUnset(String property) {
        // The read, remove and save run under one lock, so a concurrent merge cannot interleave; a
        // missing key leaves the profile as it was but it is still saved.
        synchronized (profileStore) {
            JSONObject profileJson = profileStore.getCachedJson();
            profileJson.remove(property);
            profileStore.saveJson(profileJson);
        }
    }


    public void profileMerge(JSONObject properties) {
        // A null argument changes nothing. Otherwise the keys are merged into the stored profile
        // and saved, and they then appear in every later track event.
        if (properties == null) {
            return;
        }
        synchronized (profileStore) {
            JSONObject profileJson = profileStore.getCachedJson();
            StatisticsDataAUtils.mergeSuperJSONObject(properties, profileJson);
            profileStore.saveJson(profileJson);
        }
    }

    private static class SingletonHolder {

        private static final SensorsDataManager INSTANCE = new SensorsDataManager();
    }

    /**
     * Holds one queued call's arguments exactly as they were passed, for replay by initialize.
     */
    private class EventRecord {

        EventType type;
        String eventName;
        JSONObject properties;

        public EventRecord(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }
}
