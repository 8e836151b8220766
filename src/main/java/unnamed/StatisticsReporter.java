/*
 * Collects device and app properties once into an unmodifiable map owned by a lazily created
 * singleton, then turns ad lifecycle beans into JSON events and hands them to AdStatReporter. Most
 * public report methods fill a fresh JSONObject from a bean, usually through fillAdFields (which
 * starts with fillPositionFields), then call mergeEventData, then pass the object to uploadEvent
 * or dispatchEvent. Both of those run buildEventParams, which copies the common map, adds network
 * type, city and a timestamp, and merges the event object in. uploadEvent also forwards two
 * specific event names to a third-party uploader. reportAdRequest filters failed requests through
 * isAllowedSource before uploading.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.sceneadsdk.adcore.ad.controller.AdStatReporter;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.BaseStatisticsBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsInfoBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;
import com.obraren.step_obraren.StringDecryptor;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and uploads ad statistics events, with common device parameters attached to every event.
 */
public class StatisticsReporter {

    /**
     * Log tag for every debug and info line written here. It is public and not final, so other
     * code can reassign it.
     */
    public static String TAG = StringDecryptor.decryptStringAlt("");

    /**
     * Error codes whose failed requests are still uploaded; an empty value allows every message for that code.
     */
    private static final Map<Integer, String> ALLOWED_SOURCES = new HashMap();
    /**
     * Filled once by the constructor and wrapped as unmodifiable. buildEventParams builds a new
     * JSONObject from these entries for each event, so adding per-event keys never touches this
     * map.
     */
    private final Map<String, Object> commonParams;

    static {
        // The static block fills the allow list before any report method can run. isAllowedSource
        // reads each stored text in one of three ways: empty accepts any message, text containing
        // the separator is split into alternatives, and any other text must equal the message
        // exactly.
        ALLOWED_SOURCES.put(310001, StringDecryptor.decryptStringAlt(""));
        ALLOWED_SOURCES.put(40021, StringDecryptor.decryptStringAlt(""));
        ALLOWED_SOURCES.put(40006, StringDecryptor.decryptStringAlt(""));
        ALLOWED_SOURCES.put(40004, StringDecryptor.decryptStringAlt(""));
        ALLOWED_SOURCES.put(40003, StringDecryptor.decryptStringAlt(""));
        ALLOWED_SOURCES.put(20001, StringDecryptor.decryptStringAlt(""));
        ALLOWED_SOURCES.put(6000, StringDecryptor.decryptStringAlt(""));
        ALLOWED_SOURCES.put(5004, StringDecryptor.decryptStringAlt(""));
        // Code 200 is the same value that reportAdImpressionResult treats as its success case.
        ALLOWED_SOURCES.put(200, "");
    }

    /**
     * Only InstanceHolder calls this constructor, so device properties are gathered on the first
     * report call and never refreshed. SceneAdSdk.getApplication() must already return a context
     * by then, because the resource and Android ID lookups below are not guarded.
     */
    private StatisticsReporter() {
        this.commonParams = buildDeviceParams();
    }

    /**
     * Several values are put twice in a row, each time with its own key expression, so the same
     * reading appears under two entries. Lookups that may fail (package info, window manager) are
     * wrapped so that a failure drops or downgrades only their own entries.
     */
    private Map<String, Object> buildDeviceParams() {
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        commonParams.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        // Build.VERSION.RELEASE is not assumed to be non-null, and a fixed fallback is stored
        // instead of a null value.
        String sysVersion = Build.VERSION.RELEASE;
        commonParams.put(StringDecryptor.decryptStringAlt(""), sysVersion == null ? StringDecryptor.decryptStringAlt("") : sysVersion);
        commonParams.put(StringDecryptor.decryptStringAlt(""), sysVersion == null ? StringDecryptor.decryptStringAlt("") : sysVersion);
        commonParams.put(StringDecryptor.decryptStringAlt(""), StatisticsDataAUtils.getManufacturer());
        commonParams.put(StringDecryptor.decryptStringAlt(""), StatisticsDataAUtils.getManufacturer());
        commonParams.put(StringDecryptor.decryptStringAlt(""), Build.BRAND);
        String model = Build.MODEL;
        // TextUtils.isEmpty covers both null and "", and either one selects the fallback
        // constants. A real model string is trimmed, so " Pixel " is stored as "Pixel".
        if (TextUtils.isEmpty(model)) {
            commonParams.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            commonParams.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        } else {
            commonParams.put(StringDecryptor.decryptStringAlt(""), model.trim());
            commonParams.put(StringDecryptor.decryptStringAlt(""), model.trim());
        }

        // getPackageInfo can throw NameNotFoundException, and it is swallowed here. When that
        // happens, the three version entries are simply absent from every event rather than
        // holding nulls.
        try {
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            commonParams.put(StringDecryptor.decryptStringAlt(""), packageInfo.versionName);
            // versionCode is the legacy int field of PackageInfo. It is stored as a number, while
            // versionName is stored as text.
            commonParams.put(StringDecryptor.decryptStringAlt(""), packageInfo.versionCode);
            commonParams.put(StringDecryptor.decryptStringAlt(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        // DisplayMetrics gives the starting size. It is kept only if the window-manager path below
        // fails, or if the device is older than API 17 and getRealSize cannot be used.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        try {
            // If getSystemService returns null or any display call throws, control drops to the
            // catch block. That block writes the DisplayMetrics size directly, without the
            // rotation-aware helpers.
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecryptor.decryptStringAlt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // getRealSize exists from API 17 (JELLY_BEAN_MR1). It reports the full display
            // including system decoration areas, so on those devices it replaces the
            // DisplayMetrics figures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }

            // Each helper receives the current rotation along with both measured sides, so the
            // stored width and height can depend on how the screen is turned at startup.
            commonParams.put(StringDecryptor.decryptStringAlt(""), StatisticsDataAUtils.getNaturalWidth(rotation, screenWidth, screenHeight));
            commonParams.put(StringDecryptor.decryptStringAlt(""), StatisticsDataAUtils.getNaturalHeight(rotation, screenWidth, screenHeight));
            commonParams.put(StringDecryptor.decryptStringAlt(""), StatisticsDataAUtils.getNaturalWidth(rotation, screenWidth, screenHeight));
            commonParams.put(StringDecryptor.decryptStringAlt(""), StatisticsDataAUtils.getNaturalHeight(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // In the fallback path the width and height are written exactly as measured. For
            // example, a landscape reading of 2400x1080 stays 2400 wide, with no rotation
            // adjustment.
            commonParams.put(StringDecryptor.decryptStringAlt(""), screenWidth);
            commonParams.put(StringDecryptor.decryptStringAlt(""), screenHeight);
            commonParams.put(StringDecryptor.decryptStringAlt(""), screenWidth);
            commonParams.put(StringDecryptor.decryptStringAlt(""), screenHeight);
        }

        // The Android ID entries are added only when a non-empty ID comes back. Otherwise both
        // keys are missing from the map instead of being blank.
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            commonParams.put(StringDecryptor.decryptStringAlt(""), androidId);
            commonParams.put(StringDecryptor.decryptStringAlt(""), androidId);
        }

        // The client ID is read once at construction. A later change in SceneAdSdk is not seen by
        // events built from this map.
        commonParams.put(StringDecryptor.decryptStringAlt(""), SceneAdSdk.getClientId());
        commonParams.put(StringDecryptor.decryptStringAlt(""), 22230);
        commonParams.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        commonParams.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        commonParams.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        // The unmodifiable wrapper stops later code from mutating the shared map through this
        // reference. Per-event data is always added to a copy.
        return Collections.unmodifiableMap(commonParams);
    }

    /**
     * Builds an event from ad and position fields plus any extra bean data, then uploads it. A
     * null bean is ignored without any log.
     */
    public static void reportAdBasic(StatisticsAdBean bean) {
        if (bean != null) {
            JSONObject jsonObject = new JSONObject();
            fillAdFields(bean, jsonObject);
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        }
    }

    /**
     * Same payload as reportAdBasic; only the event name passed to uploadEvent differs.
     */
    public static void reportAdBasicSimple(StatisticsAdBean bean) {
        if (bean != null) {
            JSONObject jsonObject = new JSONObject();
            fillAdFields(bean, jsonObject);
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        }
    }

    /**
     * Same payload as reportAdBasic; only the event name passed to uploadEvent differs.
     */
    public static void reportAdBaseOnly(StatisticsAdBean bean) {
        if (bean != null) {
            JSONObject jsonObject = new JSONObject();
            fillAdFields(bean, jsonObject);
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        }
    }

    /**
     * Same payload as reportAdBasic; only the event name passed to uploadEvent differs.
     */
    public static void reportAdCommon(StatisticsAdBean bean) {
        if (bean != null) {
            JSONObject jsonObject = new JSONObject();
            fillAdFields(bean, jsonObject);
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        }
    }

    /**
     * The bean must not be null, because getClass() is called on it directly. fastjson serializes
     * it with JsonFieldFilter built for its runtime class and no extra features. The result is
     * then parsed into an org.json object, because the upload path takes that type.
     */
    public static void reportStatisticsBean(BaseStatisticsBean statisticsBean) {
        String jsonString = JSON.toJSONString(statisticsBean, new JsonFieldFilter(statisticsBean.getClass()), new SerializerFeature[0]);

        try {
            // If the fastjson output cannot be parsed, the JSONException is printed and nothing is
            // uploaded.
            JSONObject jsonObject = new JSONObject(jsonString);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * There is no null check here, so a null bean throws NullPointerException. The catch block
     * below only handles JSONException.
     */
    public static void reportPositionRequest(StatisticsAdBean bean) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPosId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getSessionId());
            // A JSONException on any of these puts skips the remaining keys but not the upload.
            // The event is still sent at the end with whatever was written.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), AdConfigManager.getInstance().getConfigValue());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mergeEventData(jsonObject, bean);
        getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * resultType is stored as given; callers decide what its values mean. A null bean returns
     * before any work.
     */
    public static void reportAdLoadResult(StatisticsAdBean bean, int resultType) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        // Unlike reportPositionRequest, the upload is inside the try block. A JSONException while
        // building therefore cancels the event entirely.
        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdRequestTake());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), resultType);
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void reportAdImpression(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getImpressionType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getImpressionOrder());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            // The ad-pool position is written only when present, so events for ads outside a pool
            // carry no such key.
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdImpressionTake());
            // -1.0 marks that no winning cache eCPM was recorded. Only other values are written,
            // including 0.0.
            if (bean.getWinAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getWinAdPoolCachePlacementEcpm());
            }

            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the outcome of showing an ad. The code selects the event name: exactly 200 uses the
     * first name, and every other value, such as 40004, uses the second. Both events carry the
     * same fields.
     */
    public static void reportAdImpressionResult(StatisticsAdBean bean, int code, String message) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), code);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), message);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getImpressionType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getImpressionOrder());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdImpressionTake());
            // This uses the plain pool cache eCPM getter, while reportAdImpression uses the
            // winning-pool one. The same -1.0 meaning "not recorded" applies.
            if (bean.getAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPoolCachePlacementEcpm());
            }

            // Today's and total impression counts come straight from the bean. They are not
            // checked for range.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getTodayImpTimes());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getTotalImpTimes());
            mergeEventData(jsonObject, bean);
            if (code == 200) {
                getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
            } else {
                getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Source events use dispatchEvent, so they are never forwarded to the third-party uploader.
     * StatisticsInfoBean has no extra event data, so no merge step runs. A null bean throws
     * NullPointerException.
     */
    public static void reportAdSourceEvent(StatisticsInfoBean sourceBean) {
        JSONObject jsonObject = new JSONObject();

        try {
            fillSourceFields(sourceBean, jsonObject);
            // A JSONException here stops the remaining puts but not the dispatch below, so a
            // partly filled event can still be sent.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getEcpm());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getSortIndex());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPageId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().dispatchEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * Writes only the position ID and its type fields, without fillSourceFields. That makes this
     * the smallest source event.
     */
    public static void reportSourceBasic(StatisticsInfoBean sourceBean) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getAdPosId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPositionType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPositionTypeName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().dispatchEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * Source fields plus fill count and fill duration. Sent through dispatchEvent like the other
     * source events.
     */
    public static void reportSourceFill(StatisticsInfoBean sourceBean) {
        JSONObject jsonObject = new JSONObject();

        try {
            fillSourceFields(sourceBean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getFillCount());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getFillTake());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().dispatchEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * Carries timing, config result and SDK config flags but no position or ad fields. Extra bean
     * data is still merged, and the bean must not be null.
     */
    public static void reportSessionStart(StatisticsAdBean bean) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdRequestTake());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getConfigResultCode());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), AdConfigManager.getInstance().getConfigValue());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mergeEventData(jsonObject, bean);
        getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * Writes position fields plus strategy details, but not the ad-level fields from fillAdFields.
     * A JSONException skips the remaining keys but the event is still uploaded.
     */
    public static void reportStrategyLoad(StatisticsAdBean bean) {
        JSONObject jsonObject = new JSONObject();

        try {
            fillPositionFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCrowdId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdModule());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdModuleName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getConfigResultCode());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getConfigResultMessage());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdRequestTake());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mergeEventData(jsonObject, bean);
        getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * There are three outcomes. If the bean does not ask for source-request upload, the request is
     * only logged in debug builds. If the strategy type matches a specific constant, the request
     * is uploaded when the priority is that flagged value or isAllowedSource accepts the code and
     * message, and is only logged otherwise. Any other strategy type is always uploaded.
     */
    public static void reportAdRequest(StatisticsAdBean bean, int code, String message) {
        if (bean == null) {
            return;
        }

        if (!bean.isSourceRequestUpload()) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject requestJson = new JSONObject();
                    fillAdFields(bean, requestJson);
                    requestJson.put(StringDecryptor.decryptStringAlt(""), code);
                    requestJson.put(StringDecryptor.decryptStringAlt(""), message);
                    requestJson.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
                    requestJson.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
                    requestJson.put(StringDecryptor.decryptStringAlt(""), bean.getAdRequestTake());
                    // The debug copy wraps the request body beside a label entry, then
                    // pretty-prints it through JsonUtils. It is never uploaded.
                    JSONObject wrapJson = new JSONObject();
                    wrapJson.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    wrapJson.put(StringDecryptor.decryptStringAlt(""), requestJson);
                    LogUtils.logd(TAG, JsonUtils.formatJson(wrapJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return;
        }

        boolean isFailLoadLog = false;
        // equals is called on getStgType(), so a null strategy type throws NullPointerException.
        // This check must therefore run only on beans whose strategy type is set.
        if (bean.getStgType().equals(StringDecryptor.decryptStringAlt(""))) {
            String priority = bean.getPriority();
            // The constant is on the left so a null priority compares as false instead of
            // throwing. A matching priority forces the upload whatever the code and message are.
            if (StringDecryptor.decryptStringAlt("").equals(priority)) {
                isFailLoadLog = true;
                LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
            }

            // For example, with the matching strategy type, an unmatched priority and code 40004,
            // the message must match that code's allowed text. If it does not, only the debug log
            // below is written and the method returns.
            if (!isFailLoadLog && !isAllowedSource(code, message)) {
                if (SceneAdSdk.isDebug()) {
                    try {
                        JSONObject requestJson = new JSONObject();
                        fillAdFields(bean, requestJson);
                        requestJson.put(StringDecryptor.decryptStringAlt(""), code);
                        requestJson.put(StringDecryptor.decryptStringAlt(""), message);
                        requestJson.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
                        requestJson.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
                        requestJson.put(StringDecryptor.decryptStringAlt(""), bean.getAdRequestTake());
                        JSONObject wrapJson = new JSONObject();
                        wrapJson.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                        wrapJson.put(StringDecryptor.decryptStringAlt(""), requestJson);
                        LogUtils.logd(TAG, JsonUtils.formatJson(wrapJson.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
        }

        // Reached by other strategy types, by the flagged priority, or by an allowed code and
        // message. The body has the same fields as the debug copy plus merged bean data.
        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), code);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), message);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdRequestTake());
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Whether a failed request with this code and message should still be uploaded.
     */
    private static boolean isAllowedSource(int code, String message) {
        // A code missing from the map always returns false. For a known code with stored text "x",
        // message "x" passes and "y" fails. A null message passes only when the stored text is
        // empty.
        if (ALLOWED_SOURCES.containsKey(code)) {
            String content = ALLOWED_SOURCES.get(code);
            if (TextUtils.isEmpty(content)) {
                return true;
            }

            if (content != null) {
                if (!content.contains(StringDecryptor.decryptStringAlt(""))) {
                    return content.equals(message);
                }

                // String.split treats its argument as a regular expression, so a separator with
                // regex metacharacters would not split literally. A message passes if it equals
                // any one alternative exactly.
                String[] split = content.split(StringDecryptor.decryptStringAlt(""));
                for (String str : split) {
                    if (str.equals(message)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Reports serving an ad from cache. useCacheTake comes from the caller, not the bean, and the
     * bean must not be null. Both the cached and the current placement are described so the two
     * can be compared.
     */
    public static void reportAdCacheUse(StatisticsAdBean bean, long useCacheTake) {
        JSONObject jsonObject = new JSONObject();

        try {
            fillPositionFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getSourceId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getPlacementId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCrowdId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdModule());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdModuleName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdEcpm());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdEcpmReveal());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFillCount());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getPriority());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getWeight());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStratifyBestWaiting());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), useCacheTake);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getSessionId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCachePlacementId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCacheSourceId());
            // -1.0 means no cached placement eCPM was recorded; only real values are written.
            if (bean.getCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCachePlacementEcpm());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCachePlacementPriority());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCurrentPlacementId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCurrentSourceId());
            // -1.0 means no current placement eCPM was recorded; only real values are written.
            if (bean.getCurrentPlacementEcpm() != -1.0) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCurrentPlacementEcpm());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCurrentPlacementPriority());
            // The cache duration is written only when positive, so 0 and negative values leave the
            // key out.
            if (bean.getCacheTake() > 0L) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCacheTake());
            }

            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a caller-built event unchanged except for the common parameters. It uses
     * dispatchEvent, so it is never forwarded to the third-party uploader.
     */
    public static void reportRaw(String eventName, JSONObject jsonObject) {
        getInstance().dispatchEvent(eventName, jsonObject);
    }

    /**
     * The click payload includes request counts, timing, click duration and install state.
     * reportAdClickDetail builds the same fields under a different event name.
     */
    public static void reportAdClickSimple(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdClickTake());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.isInstall());
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Identical fields to reportAdClickSimple; only the event name differs.
     */
    public static void reportAdClickDetail(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdpoolAdposId());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdClickTake());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.isInstall());
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reward events carry request counts, timing and the reward duration. A null bean is ignored.
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdRewardTake());
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Close events mirror reward events but report the close duration instead.
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdCloseTake());
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same shape as reportAdClose, using the reward-close duration getter.
     */
    public static void reportRewardClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            fillAdFields(bean, jsonObject);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestNum());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getUnitRequestType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStartRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFinishRequestTime());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdRewardCloseTake());
            mergeEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecryptor.decryptStringAlt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The order matters. The common entries come first, then network, city and timestamp, then the
     * event data merge. The last three puts come after the merge, so they always win over any
     * event-data entry with the same key. The returned object goes to AdStatReporter and, for some
     * events, to the third-party uploader.
     */
    private JSONObject buildEventParams(String eventName, JSONObject eventDataJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(commonParams);
        // netType must be non-null, because the boolean put after the merge calls equals on it.
        String netType = NetworkTypeHelper.getNetworkTypeName(SceneAdSdk.getApplication());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), netType);
        jsonObject.put(StringDecryptor.decryptStringAlt(""), ModuleService.getService(ISdkConfigService.class).getCity());
        // Timestamp.toString produces the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff in the device's
        // local time zone.
        jsonObject.put(StringDecryptor.decryptStringAlt(""), (new Timestamp(System.currentTimeMillis())).toString());
        StatisticsDataAUtils.mergeJSONObject(eventDataJson, jsonObject);
        jsonObject.put(StringDecryptor.decryptStringAlt(""), netType.equals(StringDecryptor.decryptStringAlt("")));
        jsonObject.put(StringDecryptor.decryptStringAlt(""), netType);
        jsonObject.put(StringDecryptor.decryptStringAlt(""), true);
        if (SceneAdSdk.isDebug()) {
            JSONObject resultJson = new JSONObject();
            // In debug builds, names with a certain prefix log only the event-specific data, while
            // other names log the full parameter set. Either way, the logged object is keyed by
            // the event name.
            if (eventName.startsWith(StringDecryptor.decryptStringAlt(""))) {
                resultJson.put(eventName, eventDataJson);
            } else {
                resultJson.put(eventName, jsonObject);
            }

            LogUtils.logd(TAG, JsonUtils.formatJson(resultJson.toString()));
        }

        return jsonObject;
    }

    /**
     * Any JSONException while building is swallowed and the event is silently dropped. Only
     * AdStatReporter receives the result.
     */
    public void dispatchEvent(String eventName, JSONObject eventDataJson) {
        try {
            JSONObject eventParams = this.buildEventParams(eventName, eventDataJson);
            AdStatReporter.getInstance(SceneAdSdk.getApplication()).report(eventName, eventParams);
        } catch (JSONException e) {
        }

    }

    /**
     * Same path as dispatchEvent, but two specific event names also go to the third-party uploader
     * with the very same parameter object. A JSONException drops both uploads silently.
     */
    public void uploadEvent(String eventName, JSONObject eventDataJson) {
        try {
            JSONObject eventParams = this.buildEventParams(eventName, eventDataJson);
            AdStatReporter.getInstance(SceneAdSdk.getApplication()).report(eventName, eventParams);
            if (eventName.equals(StringDecryptor.decryptStringAlt("")) || eventName.equals(StringDecryptor.decryptStringAlt(""))) {
                ThirdPartyFactory.getStatistics().execUpload(SceneAdSdk.getApplication(), eventName, eventParams);
            }
        } catch (JSONException e) {
        }

    }

    /**
     * The holder idiom relies on JVM class initialization. The single instance is created on the
     * first call and safely across threads, without explicit locking.
     */
    private static StatisticsReporter getInstance() {
        return StatisticsReporter.InstanceHolder.INSTANCE;
    }

    /**
     * Delegates to SceneUtil, so session IDs used in these events share its format.
     */
    public static String newSessionId() {
        return SceneUtil.newSessionId();
    }

    /**
     * Throws JSONException to the caller instead of catching it, so a failure stops the caller's
     * try block. When the platform position ID is empty, the ad position ID and name are written
     * in its place, so those keys are always present.
     */
    private static void fillSourceFields(StatisticsInfoBean sourceBean, JSONObject jsonObject) throws JSONException {
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getAdPosId());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPositionType());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPositionTypeName());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getAdPosName());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getSourceId());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPlacementId());
        String platformPosId = sourceBean.getPlatformPosId();
        if (TextUtils.isEmpty(platformPosId)) {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getAdPosId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getAdPosName());
        } else {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPlatformPosId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getPlatformPosName());
        }

        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getStgId());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getStgName());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getStgType());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getSessionId());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getStartTime());
        jsonObject.put(StringDecryptor.decryptStringAlt(""), sourceBean.getFinishTime());
    }

    /**
     * Does nothing when the bean carries no extra data. Callers run it after writing their own
     * fields.
     */
    private static void mergeEventData(JSONObject jsonObject, StatisticsAdBean bean) {
        if (bean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJSONObject(bean.getEventDataJsonObject(), jsonObject);
        }

    }

    /**
     * Catches its own JSONException, so a failure only stops the remaining position keys and the
     * caller goes on adding ad fields. An empty virtual position ID falls back to the real
     * position ID and name.
     */
    private static void fillPositionFields(StatisticsAdBean bean, JSONObject jsonObject) {
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getPositionId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPosId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPosId());
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPosName());
            } else {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), vAdPosId);
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getvAdPosName());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPosName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPositionType());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdPositionTypeName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getShowLimit());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getEcpmLimit());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), AdConfigManager.getInstance().getConfigValue());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), SceneAdSdk.getParams().isSupportGroupPackages());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getLoadMode());
            // Both request IDs are optional and are written only when non-empty, so their keys
            // appear only for ads that supplied them.
            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getPlacementRequestId());
            }

            // IP and city are added only when the user service exists and has login info. Either
            // value may still be null inside that info.
            IUserService userService = ModuleService.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    jsonObject.put(StringDecryptor.decryptStringAlt(""), currentIp);
                    jsonObject.put(StringDecryptor.decryptStringAlt(""), currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Always runs fillPositionFields first, so every event built from ad fields also carries the
     * position and config keys. Optional text fields are skipped when null or empty, so their keys
     * appear only when they have content.
     */
    private static void fillAdFields(StatisticsAdBean bean, JSONObject jsonObject) {
        fillPositionFields(bean, jsonObject);

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getSourceId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getPlacementId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getMediation());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getMediationId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getCrowdId());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdModule());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdModuleName());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getStgType());
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            // -1 means no stratified waiting time was recorded; only other values, including 0,
            // are written.
            if (stratifyBestWaiting != -1L) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), stratifyBestWaiting);
            }

            if (!TextUtils.isEmpty(bean.getAderIds())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAderIds());
            }

            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdAppName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdAppPackageName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdAppDeveloperName());
            }

            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdTitle());
            }

            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdDesc());
            }

            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdIcon());
            }

            if (!TextUtils.isEmpty(bean.getAdImage())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdImage());
            }

            // Checked for null only, so an object value is written even if it represents zero.
            if (bean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getPromotionPrdEcpm());
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdEcpm());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdEcpmReveal());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), adStyleName);
            }

            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdStyle());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdMode());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getPriority());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getWeight());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getSessionId());
            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getSourceSessionId());
            }

            // The version code is written only when a version name exists, so the two keys always
            // appear or disappear together.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdSdkVersionCode());
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getAdSdkVersionName());
            }

            // Fill type and fill position are written only when the fill position is non-empty, so
            // a fill type alone is never reported.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFillType());
                jsonObject.put(StringDecryptor.decryptStringAlt(""), bean.getFillAdpos());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the single instance. Its initializer runs on first access through getInstance, which
     * also starts the device property scan.
     */
    private static class InstanceHolder {
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    }
}
