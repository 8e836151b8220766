/*
 * Sends app analytics through the Sensors Data SDK. init picks a server URL based on proxy state,
 * starts the SDK, writes one-time profile properties and registers super properties that ride on
 * every event. It then installs a track callback and an event listener that trigger flushes and a
 * daily remote fetch. When identifyUser enables collection, remote properties are fetched,
 * filtered through sanitizeProperties and isValidKey, and registered as super properties. Rejected
 * or truncated keys collect in the static failures list, which is reported as events after a
 * successful fetch. The public track helpers all use the shared SDK instance, so init must run
 * before them.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.MmkvStore;
import com.obraren.tool.utils.ProxyChecker;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApkChannel;
import unnamed.ConfigStore;
import unnamed.ProductRequester;
import unnamed.AndroidIdHelper;

/**
 * Describe: 神策数据分析工具类
 */
public class SensorsStatistics {

    /**
     * MMKV key for the first-launch flag. It is read with a default of true, so a fresh install
     * counts as a first launch.
     */
    private static final String firstLaunchKey = StringDecryptor.decryptString("");

    private static final String extraKey = StringDecryptor.decryptString("");

    private static final String TAG = SensorsStatistics.class.getSimpleName();


    /**
     * Static list shared by isValidKey and sanitizeProperties, which append to it, and by
     * fetchAndRegisterProperties, which reads it to report each rejected or truncated property as
     * an event.
     */
    private static List<TrackFailure> failures = new ArrayList<>();


    // 属性名校验规则
    private static final Pattern validKeyPattern = Pattern.compile(StringDecryptor.decryptString(""), Pattern.CASE_INSENSITIVE);


    /**
     * A null WebView is ignored, so callers need not check before passing one to the SDK's X5
     * WebView bridge.
     */
    public static void showWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }

    /**
     * 统计业务统计的事件，字符串版本
     *
     * @param eventName       事件名称
     * @param defaultTemplate 模板内容，
     */
    public static void trackEvent2(String eventName, String defaultTemplate) {
        // Collects the event name, the template only when non-empty, and the OS API level as a
        // string, then tracks them under one fixed event name. A JSONException is only printed and
        // no event is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptString(""), eventName);
            if (!StringUtils.isEmpty(defaultTemplate)) {
                jsonObject.put(StringDecryptor.decryptString(""), defaultTemplate);
            }

            jsonObject.put(StringDecryptor.decryptString(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptString(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a fastjson response into the org.json object the SDK takes. It keeps only keys that
     * pass isValidKey and values that are strings, numbers, org.json arrays, booleans or dates.
     * Every dropped or shortened entry adds a TrackFailure. A null response yields an empty
     * object.
     */
    private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject response) {

        JSONObject jsonObject = new JSONObject();
        if (response == null) {
            return jsonObject;
        }

        // data is the caller's object itself, so the truncating put calls below overwrite values
        // in the response that was passed in.
        com.alibaba.fastjson.JSONObject data = response;
        for (String key : data.keySet()) {
            // 属性名有一定的规则
            if (!isValidKey(key)) {
                continue;
            }
            try {
                // A null value fails every instanceof test, so the toString call in the else
                // branch throws and the catch block records the key instead.
                Object value = data.get(key);
                if (value instanceof CharSequence || value instanceof Number || value instanceof JSONArray
                        || value instanceof Boolean || value instanceof Date) {

                    // 属性值最大是 8192，
                    if (StringDecryptor.decryptString("").equals(key)) {
                        // The one specially matched key allows 16382 characters. A longer string
                        // keeps its first 16382 characters plus a suffix, and a failure is
                        // recorded.
                        if (value instanceof String && ((String) value).length() > 16382) {
                            data.put(key, ((String) value).substring(0, 16382) + StringDecryptor.decryptString(""));
                            failures.add(new TrackFailure(key, StringDecryptor.decryptString("") + key + StringDecryptor.decryptString("") + value.toString() + StringDecryptor.decryptString("")));
                        }
                    } else {
                        // Every other key allows 8191 characters. For example, a 10000-character
                        // value is cut to its first 8191 characters plus a suffix, then logged and
                        // recorded as a failure.
                        if (value instanceof String && ((String) value).length() > 8191) {
                            data.put(key, ((String) value).substring(0, 8191) + StringDecryptor.decryptString(""));
                            LogUtils2.debug(StringDecryptor.decryptString("") + key + StringDecryptor.decryptString("") + value.toString() + StringDecryptor.decryptString(""));
                            failures.add(new TrackFailure(key, StringDecryptor.decryptString("") + key + StringDecryptor.decryptString("") + value.toString() + StringDecryptor.decryptString("")));
                        }

                    }

                    // Reads the value back from data so that the shortened value, not the
                    // original, is copied out.
                    jsonObject.put(key, data.get(key));

                } else {
                    // Any other value type is left out of the result and recorded with its text.
                    failures.add(new TrackFailure(key, StringDecryptor.decryptString("") + key + StringDecryptor.decryptString("") + value.toString() + StringDecryptor.decryptString("")));
                }
            } catch (Exception e) {
                failures.add(new TrackFailure(key, StringDecryptor.decryptString("") + key + StringDecryptor.decryptString("")));
            }
        }
        return jsonObject;
    }


    /**
     * foreignChannel decides collection. If true, the user is identified and remote properties are
     * requested. If false, the SDK starts with collection disabled. debug controls SDK logging.
     */
    public static void init(Application application, boolean foreignChannel, boolean debug) {


        // Uses the proxy statistics URL whenever ProxyChecker reports a proxy, otherwise the
        // normal statistics URL.
        String serverUrl = ProxyChecker.isUsingProxy() ? ModuleRouter.getInstance()
                .getShareService().getProxyStatisticsServerUrl() : ModuleRouter.getInstance()
                .getShareService().getStatisticsServerUrl();

        SAConfigOptions options = new SAConfigOptions(serverUrl);
        options.enableHeatMap(true);
        options.enableLog(debug);

        if (foreignChannel) {
            identifyUser(application);
        } else {
            // Collection stays off until identifyUser later calls enableDataCollect.
            options.disableDataCollect();
        }

        // Starting the SDK here creates the shared instance that every later sharedInstance call
        // in init relies on.
        SensorsDataAPI.startWithConfigOptions(application, options);


        // The channel falls back to a default when the APK carries none. The same value goes into
        // both the profile and the super properties.
        String channel = ApkChannel.getChannelOrDefault(application);


        try {
            // 第一次启动时触发
            JSONObject firstLaunch = new JSONObject();
            firstLaunch.put(StringDecryptor.decryptString(""), ModuleRouter.getInstance() .getShareService().getAppTag());
            firstLaunch.put(StringDecryptor.decryptString(""), channel);

            firstLaunch.put(StringDecryptor.decryptString(""), AppUtils.getAppName());
            String firstLaunchKey = SensorsStatistics.firstLaunchKey;

            // The profile properties are written once per install. The flag is then stored as
            // false, so later launches skip profileSetOnce.
            if (MmkvStore.getBoolean(firstLaunchKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(firstLaunch);
                MmkvStore.putBoolean(firstLaunchKey, false);
            }

            // These super properties attach to every later event: app tag, channel (under two
            // keys), whether an override host is set, product id, cached config string, app
            // version code as string and number, and this library's version code.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decryptString(""), ModuleRouter.getInstance() .getShareService().getAppTag());
            jsonObject.put(StringDecryptor.decryptString(""), channel);


            jsonObject.put(StringDecryptor.decryptString(""), !TextUtils.isEmpty(NetworkParams.getOverrideHost()));

            jsonObject.put(StringDecryptor.decryptString(""), ModuleRouter.getInstance() .getAdService().getPrdId());
            jsonObject.put(StringDecryptor.decryptString(""), ConfigStore.getCachedString());
            jsonObject.put(StringDecryptor.decryptString(""), String.valueOf(AppUtils.getAppVersionCode()));
            jsonObject.put(StringDecryptor.decryptString(""), channel);
            jsonObject.put(StringDecryptor.decryptString(""), AppUtils.getAppVersionCode());
            jsonObject.put(StringDecryptor.decryptString(""), StatisticsBuildConfig.VERSION_CODE);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);

        } catch (Exception ignore) {

        }

        // For either of two event names, the first matching event on a new day of the year fetches
        // remote data, schedules a flush 300 ms later and stores today's day.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {

                if (eventName.equals(StringDecryptor.decryptString("")) || eventName.equals(StringDecryptor.decryptString(""))) {
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    // The default of 0 can never equal a DAY_OF_YEAR value, which runs from 1 to
                    // 366, so the first matching event after install always triggers the fetch.
                    int storeDay = MmkvStore.getInt(StringDecryptor.decryptString(""), 0);
                    if (day != storeDay) {
                        ProductRequester.getInstance(application).fetchRemoteData();

                        ThreadUtils2.postBackgroundDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 300L);
                        MmkvStore.putInteger(StringDecryptor.decryptString(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true lets every event be recorded. The callback only adds side effects
                // and never filters.
                return true;
            }
        });

        // Of the listener methods, only trackEvent acts. The identity and login hooks are empty.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void identify() {

            }

            @Override
            public void login() {

            }

            @Override
            public void resetAnonymousId() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void trackEvent(JSONObject eventInfo) {
                try {
                    // A missing name key throws JSONException, which is printed, so no flush is
                    // scheduled for that event.
                    String eventName = eventInfo.getString(StringDecryptor.decryptString(""));
                    if (eventName.equals(StringDecryptor.decryptString(""))) {
                        // One specific event triggers a flush one second later, on a background
                        // thread.
                        ThreadUtils2.postBackgroundDelayed(() -> {
                            SensorsDataAPI.sharedInstance().flush();
                        }, 1000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Applies the debug log setting on the running instance, then enables auto tracking and
        // records the install event, in that order.
        SensorsDataAPI.sharedInstance().enableLog(debug);
        enableAutoTrack2();
        trackInstallation2();


    }


    /**
     * Sends the event and label, plus a third property set to an empty string, through trackSafe
     * under a fixed event name. Properties that failed to be set are simply absent.
     */
    public static void trackLabelEvent(String event, String label) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptString(""), event);
            jsonObject.put(StringDecryptor.decryptString(""), label);
            jsonObject.put(StringDecryptor.decryptString(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackSafe(StringDecryptor.decryptString(""), jsonObject);
    }


    /**
     * A null context is ignored. The request uses the application context so that no activity is
     * held by the singleton.
     */
    private static void fetchAndRegisterProperties(Context context) {
        if (context == null) {
            return;
        }


        ProductRequester.getInstance(context.getApplicationContext())
                .requestData(new IResponse<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                        // Remote properties become super properties only after sanitizeProperties
                        // has filtered them. Failures from that filtering are reported two seconds
                        // later.
                        SensorsDataAPI.sharedInstance()
                                .registerSuperProperties(sanitizeProperties(response));

                        // 延缓上传
                        ThreadUtils2.postBackgroundDelayed(() -> {

                            try {
                                JSONObject jsonObject = new JSONObject();
                                // One JSONObject is reused across the loop. Each pass overwrites
                                // both keys before tracking, so every failure becomes one event
                                // with its own name and detail.
                                for (TrackFailure failure : failures) {
                                    jsonObject.put(StringDecryptor.decryptString(""), failure.getEventName());
                                    jsonObject.put(StringDecryptor.decryptString(""), failure.getDetail());
                                    trackSafe(StringDecryptor.decryptString(""), jsonObject);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }, 2000);


                    }

                    @Override
                    public void onFailure(String code, String msg) {

                        // A failed request only logs the code and message. No super properties are
                        // registered and no failures are reported.
                        LogUtils2.debug(StringDecryptor.decryptString("") + code + StringDecryptor.decryptString("") + msg);
                    }
                });
    }


    /**
     * 检查属性名是否合法
     *
     * @param key 属性名
     * @return 是否合法
     */
    private static boolean isValidKey(String key) {
        // A null or empty key is rejected and recorded under a fixed name.
        if (key == null || key.length() < 1) {
            failures.add(new TrackFailure(StringDecryptor.decryptString(""), StringDecryptor.decryptString("")));
            return false;
        }
        // The whole key must match the case-insensitive pattern, because matches() is used and not
        // find(). Keys that fail are recorded with their text.
        if (!validKeyPattern.matcher(key).matches()) {
            failures.add(new TrackFailure(key, StringDecryptor.decryptString("") + key + StringDecryptor.decryptString("")));
            return false;
        }

        return true;
    }

    /**
     * 统计业务统计的事件，字符串版本
     *
     * @param eventName       事件名称
     * @param defaultTemplate 模板内容，
     */
    public static void trackVersionedEvent(String eventName, String defaultTemplate) {
        // Builds the same three properties as trackEvent2 and tracks them under a fixed event
        // name. On a JSONException the event is not sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptString(""), eventName);
            if (!StringUtils.isEmpty(defaultTemplate)) {
                jsonObject.put(StringDecryptor.decryptString(""), defaultTemplate);
            }

            jsonObject.put(StringDecryptor.decryptString(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptString(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Auto-tracks app start, app end and screen views, plus fragment screen views. Exceptions are
     * printed so that init goes on to track the installation.
     */
    private static void enableAutoTrack2() {
        try {

            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);

            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册动态回调参数
     */
    public static void registerSuperProperty(String flag) {
        // Registers flag as a super property under a fixed key, so it is attached to every later
        // event until registered again.
        try {
            JSONObject firstLaunch = new JSONObject();
            firstLaunch.put(StringDecryptor.decryptString(""), flag);
            SensorsDataAPI.sharedInstance().registerSuperProperties(firstLaunch);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void trackInstallation2() {
        // Records the install event under a fixed event name.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecryptor.decryptString(""));
    }


    /**
     * Sets the distinct id to the Android ID before enabling collection, so that the fetched
     * properties and later events carry that id.
     */
    public static void identifyUser(Context context) {
        SensorsDataAPI.sharedInstance().identify(AndroidIdHelper.getAndroidId(context));
        SensorsDataAPI.sharedInstance().enableDataCollect();
        fetchAndRegisterProperties(context);
    }

    /**
     * 注册动态回调参数
     */
    public static void registerBooleanProperty(boolean flag) {
        // The boolean counterpart of registerSuperProperty, stored under its own fixed key on
        // every later event.
        try {
            JSONObject firstLaunch = new JSONObject();
            firstLaunch.put(StringDecryptor.decryptString(""), flag);
            SensorsDataAPI.sharedInstance().registerSuperProperties(firstLaunch);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 事件名为空时不上报，属性为空时使用空对象
     */
    public static void trackSafe(String eventName, JSONObject integral) {
        // A null or empty event name sends nothing. Null properties are replaced with an empty
        // object before tracking.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        integral = integral == null ? new JSONObject() : integral;

        SensorsDataAPI.sharedInstance().track(eventName, integral);
    }

    /**
     * Pairs a property key with a detail message describing why it was dropped or truncated.
     * fetchAndRegisterProperties sends each pair as an event.
     */
    public static class TrackFailure {
        private String eventName;
        private String detail;

        public TrackFailure(String eventName, String detail) {
            this.eventName = eventName;
            this.detail = detail;
        }

        public String getEventName() {
            return eventName;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }
    }

}
