/*
 * Tracks the app's install attribution (channel, nature flag, attribution type and success) and
 * runs the network requests that fill it in. Three request paths share this state.
 * requestPrejudgeNature and requestDeviceActivate answer queued PrejudgeCallbacks through
 * notifyPrejudgeCallbacks, while requestActivateAttribution answers the single
 * DeviceActivateCallback through onActivateResult. Requests wait for gate flags set by
 * handleAppState and onLoginStateChanged, so a query made too early is parked in pendingPrejudge
 * and replayed once the gates open. saveAttribution writes results to fields and shared
 * preferences, loadPrefs reads them back on construction, and isNature lets a custom check result
 * override the server's nature flag.
 */
package com.obraren.sceneadsdk.deviceActivate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AuditModeManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoReporter;
import unnamed.PrejudgeNatureChecker;
import unnamed.UserAgentNetController;

public class DeviceActivateManager {

    /**
     * Written once under the class lock by getInstance; volatile so the double-checked read
     * outside the lock sees a fully constructed manager.
     */
    private static volatile DeviceActivateManager instance;

    // Attribution state (persisted in SP)
    private String activityChannel;
    /**
     * Server nature flag; isNature returns it only when natureOverride is null, and loadPrefs
     * defaults it to true when nothing is stored.
     */
    private boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    /**
     * Result of the custom attribution controller's check, null meaning no override;
     * saveAttribution overwrites it on every result, so a result without a controller clears it in
     * memory.
     */
    public Boolean natureOverride;

    private SharePrefenceUtils prefs;
    /**
     * PrejudgeCallbacks waiting for the next prejudge or device result; notifyPrejudgeCallbacks
     * delivers one bean to all of them and then empties the list.
     */
    private List<PrejudgeCallback> pendingCallbacks;
    /**
     * Only one activate callback is held at a time; a second fetchActivateBean before a result
     * arrives replaces the first one.
     */
    private DeviceActivateCallback pendingCallback;
    /**
     * Retry counters, one per request path; each is only ever incremented, so only the first
     * failure on a path during the manager's lifetime triggers an immediate retry.
     */
    private int prejudgeRetryCount = 0;
    private int deviceRetryCount = 0;
    private int activateRetryCount = 0;
    /**
     * In-flight guards that turn repeated calls to requestDeviceActivate and
     * requestActivateAttribution into no-ops until the current request ends in a result or a final
     * failure.
     */
    private boolean requestingDevice;
    private boolean requestingActivate;
    /**
     * Set when a prejudge query arrives before its gates are open; handleAppState and
     * onLoginStateChanged replay the request while it is true, and notifyPrejudgeCallbacks clears
     * it.
     */
    private boolean pendingPrejudge;
    private boolean prefsLoaded = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DeviceActivateBean activateBean;
    /**
     * Set by suppressToday after an activate result. fetchActivateBean returns the cached
     * activateBean whenever it is set, while requestActivateAttribution and checkDailyDelay skip
     * only while isSameDay still matches suppressedAt.
     */
    private boolean suppressedToday;
    private long suppressedAt;
    /**
     * The three gates requestActivateAttribution needs all true; hasPermission starts from a
     * permission check in the constructor, and handleAppState or onLoginStateChanged flip them to
     * true.
     */
    private boolean userLoggedIn = false;
    private boolean hasPermission = false;
    private boolean resumed = false;
    /**
     * Guards requestPrejudgeNature against overlapping requests; cleared by onPrejudgeResult or by
     * the error listener.
     */
    private boolean prejudgeInFlight;
    /**
     * Per-device minute offset in 0..9 for checkDailyDelay; 0 doubles as not yet computed, so a
     * device whose hash lands on 0 recomputes it on each call.
     */
    private int delayMinuteBucket;
    /**
     * True while an onDelayedRetry post is pending, so checkDailyDelay posts at most one at a
     * time.
     */
    private boolean retryScheduled;
    /**
     * Set on logout; fetchActivateBean and the device path of queryPrejudgeNature answer with code
     * -2 until a login clears it.
     */
    private boolean serviceDisabled;

    private DeviceActivateManager() {
        // The permission is read once here, and the constructor also opens the preference file and
        // loads stored attribution, so the first getInstance call needs
        // SceneAdSdk.getApplication() to return a context.
        hasPermission = ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt("")) == PackageManager.PERMISSION_GRANTED;
        Context appContext = SceneAdSdk.getApplication();
        prefs = new SharePrefenceUtils(appContext, StringDecryptor.decryptStringAlt(""));
        pendingCallbacks = new CopyOnWriteArrayList<>();
        loadPrefs();
    }

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Final step of the activate path: it marks today as suppressed, stores attribution with
     * persist always true, hands the bean to the waiting DeviceActivateCallback and releases
     * requestingActivate.
     */
    private void onActivateResult(DeviceActivateBean bean, Boolean isLegalResult) {
        getInstance().suppressToday();
        OperationManager.getInstance().onActivateResult(bean);
        saveAttribution(bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess, true, isLegalResult);
        markFirstLaunch();
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        if (pendingCallback != null) {
            pendingCallback.onResult(bean);
            pendingCallback = null;
        }
        requestingActivate = false;
        // Config is requested again when the custom check returned false, or, with no custom check
        // (null), when the server reported a non-nature channel; a true check result skips it.
        if (isLegalResult != null) {
            if (!isLegalResult) {
                SceneAdSdk.requestConfig2();
            }
        } else if (!bean.isNatureChannel) {
            SceneAdSdk.requestConfig2();
        }
        AuditModeManager.getInstance().dispatchAuditResult(bean.status);
        checkPermissionState();
        // Ad sources are initialised only when isNature() is false, and that value already
        // reflects the override saved above.
        refreshAdCoreState();
    }

    private void checkPermissionState() {
        if (isNature()) {
            return;
        }
        if (!SceneAdSdk.isMainProcess(SceneAdSdk.getApplication())) {
            return;
        }
    }

    private void refreshAdCoreState() {
        if (isNature()) {
            return;
        }
        if (SceneAdSdk.getAdParams() != null) {
            AdSourceManager.init(SceneAdSdk.getAdParams()).initAll();
        }
    }

    /**
     * End of the device path started by requestDeviceActivate. Unlike onActivateResult, it
     * persists only non-nature results, does not suppress the day, and answers the queued
     * PrejudgeCallbacks (the bean is passed as a PrejudgeNatureBean) instead of the single
     * activate callback.
     */
    final void onDeviceActivateResult(DeviceActivateBean bean, Boolean isLegalResult) {
        OperationManager.getInstance().onActivateResult(bean);
        markFirstLaunch();
        saveAttribution(bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess, bean.isNatureChannel == false, isLegalResult);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        notifyPrejudgeCallbacks(bean);
        requestingDevice = false;
    }

    /**
     * End of the prejudge path: it persists only non-nature results, answers and clears the queued
     * callbacks, and reopens requestPrejudgeNature for new requests.
     */
    final void onPrejudgeResult(PrejudgeNatureBean bean, Boolean isLegalResult) {
        saveAttribution(bean.activityChannel, bean.isNatureChannel,
                bean.attributionType, bean.isAttributionSuccess, bean.isNatureChannel == false, isLegalResult);
        notifyPrejudgeCallbacks(bean);
        prejudgeInFlight = false;
    }

    /**
     * Copies a result into the fields and, when persist is true, into preferences. Example: a
     * stored success of false followed by an incoming true triggers one AdConfigManager config
     * request, while true followed by true does not.
     */
    private void saveAttribution(String channel, boolean isNature, int attributionType, boolean isAttributionSuccess,
                                 boolean persist, Boolean isLegalResult) {
        activityChannel = channel;
        isNatureChannel = isNature;
        this.attributionType = attributionType;
        if (this.isAttributionSuccess == false && isAttributionSuccess == true) {
            AdConfigManager.getInstance().requestConfig();
        }
        this.isAttributionSuccess = isAttributionSuccess;
        natureOverride = isLegalResult;
        if (!TextUtils.isEmpty(channel) && SceneAdSdk.getAdParams() != null) {
            SceneAdSdk.getAdParams().setActivityChannel(channel);
        }
        // An empty channel is not written, so a stored channel survives a result without one; a
        // null isLegalResult leaves any stored override untouched.
        if (persist) {
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(StringDecryptor.decryptStringAlt(""), channel);
            }
            prefs.putBoolean(StringDecryptor.decryptStringAlt(""), isNature);
            prefs.putInt(StringDecryptor.decryptStringAlt(""), attributionType);
            prefs.putBoolean(StringDecryptor.decryptStringAlt(""), isAttributionSuccess);
            if (isLegalResult != null) {
                prefs.putBoolean(StringDecryptor.decryptStringAlt(""), isLegalResult);
            }
        }
    }

    private void markFirstLaunch() {
        prefs.putBoolean(StringDecryptor.decryptStringAlt(""), true);
    }

    /**
     * Queues cb for notifyPrejudgeCallbacks; a null callback is ignored.
     */
    private void addPendingCallback(PrejudgeCallback cb) {
        if (cb == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(cb);
    }

    /**
     * Delivers one bean to every queued callback, whether success (200), request failure (500) or
     * logout (-2), then empties the queue. A 200 result whose bean-level isNature() is false also
     * calls DeviceActivateManager2.updateEnabled(false, true) when personalization is allowed.
     */
    private void notifyPrejudgeCallbacks(PrejudgeNatureBean data) {
        pendingPrejudge = false;
        if (DeviceActivateManager2.getInstance().isPersonalizedAllowed() && data.code == 200 && !data.isNature()) {
            DeviceActivateManager2.getInstance().updateEnabled(false, true);
        }
        if (pendingCallbacks != null) {
            for (PrejudgeCallback cb : pendingCallbacks) {
                cb.onResult(data);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Formats both timestamps with the same SimpleDateFormat pattern and compares the strings, so
     * the granularity is whatever that pattern prints; a new formatter is built on each call.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
        String date1 = sdf.format(time1);
        String date2 = sdf.format(time2);
        return date1.equals(date2);
    }

    /**
     * Success goes through PrejudgeResponseListener to onPrejudgeResult. On error, the first
     * failure retries at once, and any later failure answers the queued callbacks with code 500.
     */
    private void requestPrejudgeNature() {
        if (prejudgeInFlight) {
            return;
        }
        prejudgeInFlight = true;
        final UserAgentNetController controller = new UserAgentNetController(SceneAdSdk.getApplication().getApplicationContext());
        controller.uploadUserAgent(new PrejudgeResponseListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage());
                reportError(StringDecryptor.decryptStringAlt(""), error.getMessage());
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    // Must be cleared before the recursive call, or the in-flight guard would make
                    // the retry return immediately.
                    prejudgeInFlight = false;
                    requestPrejudgeNature();
                    return;
                }
                PrejudgeNatureBean errorBean = new PrejudgeNatureBean();
                errorBean.code = 500;
                notifyPrejudgeCallbacks(errorBean);
                prejudgeInFlight = false;
            }
        });
    }

    /**
     * Device path: posts device info with DeviceActivateResponseListener, which ends in
     * onDeviceActivateResult. Errors follow the same one-retry-then-500 rule as the prejudge path
     * and also answer the PrejudgeCallbacks.
     */
    private void requestDeviceActivate() {
        if (requestingDevice) {
            return;
        }
        requestingDevice = true;
        final DeviceInfoReporter reporter = new DeviceInfoReporter(SceneAdSdk.getApplication().getApplicationContext());
        reporter.postDeviceInfo(new DeviceActivateResponseListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage());
                reportError(StringDecryptor.decryptStringAlt(""), error.getMessage());
                if (deviceRetryCount == 0) {
                    deviceRetryCount++;
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    // Cleared before retrying for the same reason as in requestPrejudgeNature.
                    requestingDevice = false;
                    requestDeviceActivate();
                    return;
                }
                PrejudgeNatureBean errorBean = new PrejudgeNatureBean();
                errorBean.code = 500;
                notifyPrejudgeCallbacks(errorBean);
                requestingDevice = false;
            }
        });
    }

    /**
     * Runs on the UI thread via scheduleActivate. States 1 and 2 open the permission gate; states
     * 3 and 4 open the resumed gate and replay a parked prejudge query on whichever path
     * DeviceActivateManager2 selects. Each gate acts only on its first change from false to true,
     * and other states are ignored.
     */
    private void handleAppState(int state) {
        if (state == 1 || state == 2) {
            if (hasPermission == false) {
                hasPermission = true;
                requestActivateAttribution();
            }
        } else if (state == 3 || state == 4) {
            if (resumed == false) {
                resumed = true;
                if (pendingPrejudge) {
                    if (DeviceActivateManager2.getInstance().isEnabled()) {
                        requestPrejudgeNature();
                    } else if (userLoggedIn) {
                        // A parked query on the device path still needs login; without it, the
                        // request waits for onLoginStateChanged.
                        requestDeviceActivate();
                    }
                }
                requestActivateAttribution();
            }
        }
    }

    /**
     * Builds a JSON object holding the failing action and the message (a fixed fallback text when
     * the message is null) and sends it to StatisticsManager; a JSONException only prints a stack
     * trace, and the partial object is still sent.
     */
    private void reportError(String action, String message) {
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put(StringDecryptor.decryptStringAlt(""), action);
            String errorMessage = message != null ? message : StringDecryptor.decryptStringAlt("");
            extraInfo.put(StringDecryptor.decryptStringAlt(""), errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + extraInfo.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication())
                .doStatistics(StringDecryptor.decryptStringAlt(""), extraInfo);
    }

    /**
     * Stored values are read only once per instance, but the channel is pushed into the ad params
     * on every call, so calling this again after ad params exist still applies the cached channel.
     */
    public void loadPrefs() {
        if (!prefsLoaded) {
            String channel = prefs.getString(StringDecryptor.decryptStringAlt(""));
            // With nothing stored, the device counts as nature (the default is true).
            boolean nature = prefs.getBoolean(StringDecryptor.decryptStringAlt(""), true);
            activityChannel = channel;
            isNatureChannel = nature;
            attributionType = prefs.getInt(StringDecryptor.decryptStringAlt(""));
            isAttributionSuccess = prefs.getBoolean(StringDecryptor.decryptStringAlt(""));
            // The override is restored only when its key exists; otherwise natureOverride stays
            // null and isNature falls back to the channel flag.
            if (prefs.contains(StringDecryptor.decryptStringAlt(""))) {
                natureOverride = prefs.getBoolean(StringDecryptor.decryptStringAlt(""));
            }
            prefsLoaded = true;
        }
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getAdParams() != null) {
            SceneAdSdk.getAdParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * Answers activateCallback either at once or later. When suppressed, it returns the cached
     * activateBean, which may be null if no activate response has been parsed yet. No network
     * gives code -1 and logout gives code -2; otherwise the callback waits for onActivateResult,
     * or for code 500 after a final error.
     */
    public void fetchActivateBean(int eventType, DeviceActivateCallback activateCallback) {
        if (suppressedToday) {
            activateCallback.onResult(activateBean);
        } else if (Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            if (serviceDisabled) {
                DeviceActivateBean errorBean = new DeviceActivateBean();
                errorBean.code = -2;
                activateCallback.onResult(errorBean);
                return;
            }
            pendingCallback = activateCallback;
            scheduleActivate(eventType);
        } else {
            DeviceActivateBean errorBean = new DeviceActivateBean();
            errorBean.code = -1;
            activateCallback.onResult(errorBean);
        }
    }

    public void scheduleActivate(int eventType) {
        // Hands eventType to handleAppState on the UI thread, where the gate flags are changed.
        ThreadUtils.runInUIThread(() -> {
            handleAppState(eventType);
        });
    }

    /**
     * Runs from the handler post made by checkDailyDelay; clearing retryScheduled lets a later
     * check post again.
     */
    private void onDelayedRetry() {
        retryScheduled = false;
        requestActivateAttribution();
    }

    /**
     * Reports a function event with a channel code. When activateBean holds a non-empty
     * customizeCodeList, only listed ids are sent: with a list of 3 and 7, functionId 5 is logged
     * and dropped, while a null or empty list lets every id through.
     */
    public void reportChannelEvent(int functionId, String channelCode) {
        Application app = SceneAdSdk.getApplication();
        if (app == null) {
            return;
        }
        if (activateBean != null && activateBean.customizeCodeList != null && !activateBean.customizeCodeList.isEmpty()
                && !activateBean.customizeCodeList.contains(String.valueOf(functionId))) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + functionId + StringDecryptor.decryptStringAlt(""));
            return;
        }
        UserAgentNetController controller = new UserAgentNetController(app);
        controller.reportCountAndName(functionId, channelCode);
    }

    /**
     * Reports a function id with no customizeCodeList filter; it is skipped only when there is no
     * application.
     */
    public void reportEvent(int functionId) {
        Application app = SceneAdSdk.getApplication();
        if (app == null) {
            return;
        }
        UserAgentNetController controller = new UserAgentNetController(app);
        controller.reportCount(functionId);
    }

    /**
     * Activate path. Returns without a request when inner attribution is disabled, a request is in
     * flight, the suppression day still matches, or any of login, permission and resumed is false;
     * handleAppState and onLoginStateChanged call it again as gates open.
     */
    public void requestActivateAttribution() {
        LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        if (SceneAdSdk.getAdParams() != null && !SceneAdSdk.getAdParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            return;
        }
        if (requestingActivate) {
            return;
        }
        if (suppressedToday) {
            // A suppression from an earlier day is cleared, and the request proceeds.
            if (isSameDay(System.currentTimeMillis(), suppressedAt)) {
                return;
            }
            suppressedToday = false;
        }
        if (userLoggedIn && hasPermission && resumed) {
            requestingActivate = true;
            DeviceInfoReporter reporter = new DeviceInfoReporter(SceneAdSdk.getApplication().getApplicationContext());
            reporter.postDeviceInfo(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.logd(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + response);
                    activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    // The code is set locally to mark a parsed success, since callbacks tell
                    // success apart from the -1, -2 and 500 error beans by this field.
                    activateBean.code = 200;
                    reportAttributionResult(StringDecryptor.decryptStringAlt(""), activateBean.activityChannel,
                            activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess);
                    // With a custom attribution controller, the result waits for its check, and
                    // the boolean is posted to the UI thread to become the nature override;
                    // without one, the override is null.
                    if (SceneAdSdk.getAdParams() != null && SceneAdSdk.getAdParams().getCustomAttributionController() != null) {
                        SceneAdSdk.getAdParams().getCustomAttributionController().check(activateBean, new PrejudgeNatureChecker.PrejudgeResultCallback() {
                            @Override
                            public void onResult(boolean isNature) {
                                activateBean.isLogicNature = isNature;
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onActivateResult(activateBean, isNature);
                                    }
                                });
                            }
                        });
                    } else {
                        onActivateResult(activateBean, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + error.getMessage());
                    reportError(StringDecryptor.decryptStringAlt(""), error.getMessage());
                    // Cleared first so that the retry below is not blocked by the in-flight guard.
                    requestingActivate = false;
                    if (activateRetryCount == 0) {
                        activateRetryCount++;
                        LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                        requestActivateAttribution();
                        return;
                    }
                    // Once the single retry is spent, the waiting callback gets code 500; later
                    // gate changes can still start a new request.
                    if (pendingCallback != null) {
                        DeviceActivateBean errorBean = new DeviceActivateBean();
                        errorBean.code = 500;
                        pendingCallback.onResult(errorBean);
                        pendingCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Logs one statistics event describing a parsed attribution result and sends it; the listeners
     * call this before any custom check, so it reports the server's nature flag, not the override.
     */
    final void reportAttributionResult(String action, String channel, boolean isNature, int attributionType, boolean isAttributionSuccess) {
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put(StringDecryptor.decryptStringAlt(""), action);
            extraInfo.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            extraInfo.put(StringDecryptor.decryptStringAlt(""), channel);
            extraInfo.put(StringDecryptor.decryptStringAlt(""), isNature);
            extraInfo.put(StringDecryptor.decryptStringAlt(""), attributionType);
            extraInfo.put(StringDecryptor.decryptStringAlt(""), isAttributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + extraInfo.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication())
                .doStatistics(StringDecryptor.decryptStringAlt(""), extraInfo);
    }

    /**
     * Answers prejudgeCallback from cache, at once with an error, or later through
     * notifyPrejudgeCallbacks. With inner attribution disabled, it returns without ever calling
     * the callback.
     */
    public void queryPrejudgeNature(PrejudgeCallback prejudgeCallback, boolean forceRequest) {
        if (SceneAdSdk.getAdParams() != null && !SceneAdSdk.getAdParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            return;
        }
        // A non-empty cached channel is enough to skip the network unless forceRequest is true;
        // the cached bean carries code 200 and the stored channel flag, not the override.
        if (!forceRequest && TextUtils.isEmpty(activityChannel) == false) {
            PrejudgeNatureBean cached = new PrejudgeNatureBean();
            cached.code = 200;
            cached.activityChannel = activityChannel;
            cached.isNatureChannel = isNatureChannel;
            cached.attributionType = attributionType;
            cached.isAttributionSuccess = isAttributionSuccess;
            prejudgeCallback.onResult(cached);
        } else if (Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            // DeviceActivateManager2 chooses the path: the prejudge request needs only the resumed
            // gate, while the device request needs both login and resumed.
            if (DeviceActivateManager2.getInstance().isEnabled()) {
                addPendingCallback(prejudgeCallback);
                if (resumed) {
                    requestPrejudgeNature();
                } else {
                    pendingPrejudge = true;
                }
            } else {
                if (serviceDisabled) {
                    PrejudgeNatureBean errorBean = new PrejudgeNatureBean();
                    errorBean.code = -2;
                    prejudgeCallback.onResult(errorBean);
                    return;
                }
                addPendingCallback(prejudgeCallback);
                if (userLoggedIn && resumed) {
                    requestDeviceActivate();
                } else {
                    // Parks the query. If login is the missing gate, a login is started, but these
                    // listeners ignore its outcome, so the parked query resumes only when
                    // onLoginStateChanged(true) is called.
                    pendingPrejudge = true;
                    if (!userLoggedIn) {
                        IUserService loginService = ModuleService.getService(IUserService.class);
                        if (loginService != null) {
                            loginService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                                @Override
                                public void onResponse(WxUserLoginResult response) {
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError e) {
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // With no network, the callback gets code -1 and nothing is queued.
            PrejudgeNatureBean errorBean = new PrejudgeNatureBean();
            errorBean.code = -1;
            prejudgeCallback.onResult(errorBean);
        }
    }

    /**
     * Login opens the login gate, clears serviceDisabled, replays a parked query if the app is
     * already resumed, and retries activation. Logout sets serviceDisabled and fails every queued
     * PrejudgeCallback and the pending activate callback with code -2.
     */
    public void onLoginStateChanged(boolean hasLogin) {
        if (hasLogin) {
            userLoggedIn = true;
            serviceDisabled = false;
            if (pendingPrejudge && resumed) {
                // This replay always uses the device path, whichever path DeviceActivateManager2
                // would choose.
                requestDeviceActivate();
            }
            requestActivateAttribution();
        } else {
            serviceDisabled = true;
            PrejudgeNatureBean errorBean = new PrejudgeNatureBean();
            errorBean.code = -2;
            notifyPrejudgeCallbacks(errorBean);
            DeviceActivateBean activateBean = new DeviceActivateBean();
            activateBean.code = -2;
            if (pendingCallback != null) {
                pendingCallback.onResult(activateBean);
                pendingCallback = null;
            }
        }
    }

    /**
     * Records the time so that isSameDay can release the suppression on a later day.
     */
    public void suppressToday() {
        suppressedToday = true;
        suppressedAt = System.currentTimeMillis();
    }

    /**
     * Outside minutes 0 to 10 of hour 0, this calls requestActivateAttribution directly. Inside
     * that window, it delays the request to the device's minute bucket.
     */
    public void checkDailyDelay() {
        if (suppressedToday && isSameDay(System.currentTimeMillis(), suppressedAt)) {
            return;
        }
        // In the first minutes after midnight, delay the request by a per-device bucket of minutes
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
            if (currentMinute <= 10) {
                if (retryScheduled) {
                    LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    return;
                }
                if (delayMinuteBucket == 0) {
                    // The bucket is abs(androidId hash % 10), always in 0..9; taking abs after the
                    // remainder keeps negative hashes in range.
                    delayMinuteBucket = Math.abs(Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode() % 10);
                }
                int currentSecond = Calendar.getInstance().get(Calendar.SECOND);
                long delayMs;
                // Example: minute 3 with bucket 7 waits 60 × 4 × 1000 = 240000 ms, while minute 8
                // with bucket 7 runs at once (0 ms). Seconds are logged but not subtracted, so the
                // post fires at the same second within the bucket minute.
                if (delayMinuteBucket < currentMinute) {
                    delayMs = 0L;
                } else {
                    delayMs = 60L * (delayMinuteBucket - currentMinute) * 1000L;
                }
                if (delayMs < 0) {
                    delayMs = 0;
                }
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + currentMinute + StringDecryptor.decryptStringAlt("") + currentSecond);
                LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + delayMs);
                mainHandler.postDelayed(() -> {
                    onDelayedRetry();
                }, delayMs);
                // Set after posting, so further calls inside the window return early until
                // onDelayedRetry runs.
                retryScheduled = true;
                return;
            }
        }
        requestActivateAttribution();
    }

    /**
     * The custom check result wins over the server flag when present; for example, isNatureChannel
     * true with natureOverride false returns false.
     */
    public boolean isNature() {
        if (natureOverride != null) {
            return natureOverride;
        }
        return isNatureChannel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    /**
     * Reads a boolean preference, returning false when it is absent.
     */
    public boolean hasStoredFlag() {
        return prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
    }
}
