/*
 * Builds analytics payloads for ad scene events and hands them to a third-party statistics
 * uploader. Each public report method sets an event type code and goes through recordEvent or
 * straight into buildEventParams. buildEventParams assembles a JSONObject from the ad identifiers,
 * the request details, the caller's maps and counters read from ISdkConfigService. uploadEvent
 * then maps the type code to an event name, lifts the nested custom object to the top level and
 * calls ThirdPartyFactory's uploader. sendRawEvent takes a separate path through the
 * StatisticsUploader built in the constructor, and both paths use the application context held by
 * the single shared instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter2 {

    /**
     * Created once in the constructor and used only by sendRawEvent.
     */
    private StatisticsUploader uploader;

    /**
     * Application context, passed to the config service counters and to the third-party upload.
     */
    private Context context;


    /**
     * Private so callers must go through getInstance; both fields take the application context, so
     * the shared instance does not keep whatever Activity was passed on the first call.
     */
    private AdEventReporter2(Context context) {
        this.context = context.getApplicationContext();
        this.uploader = new StatisticsUploader(context.getApplicationContext());
    }

    /**
     * Assembles one event payload and always ends by calling uploadEvent, even when a
     * JSONException stopped the puts part way, in which case the partial object is sent.
     */
    private void buildEventParams(String sceneAdId, String source,
                                  String placement, int order,
                                  int eventType,
                                  SceneAdRequest request,
                                  Map<String, Object> extraParams, Map<String, Object> customParams) {
        JSONObject json = new JSONObject();
        // A sceneAdId that is null or not a whole number leaves the value at -1; for example "123"
        // gives 123 and "abc" gives -1.
        int sceneAdIdValue = -1;
        try {
            sceneAdIdValue = Integer.parseInt(sceneAdId);
        } catch (Exception e) {
        }
        try {
            json.put(StringDecryptor.decryptStringAlt(""), sceneAdIdValue);
            json.put(StringDecryptor.decryptStringAlt(""), source);
            json.put(StringDecryptor.decryptStringAlt(""), eventType);
            json.put(StringDecryptor.decryptStringAlt(""), placement);
            // Order is sent as text only when it is positive; 0 or a negative order becomes an
            // empty string, while 3 gives "3".
            json.put(StringDecryptor.decryptStringAlt(""), order > 0 ? String.valueOf(order) : "");
            json.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(TextUtils.equals(source,
                    StringDecryptor.decryptStringAlt("")) ? "" : ""));
            // Entrance and source fields are written only when a request is given; the report
            // methods that take a sceneAdId pass null and so omit them.
            if (request != null) {
                json.put(StringDecryptor.decryptStringAlt(""), request.getActivityEntrance());
                json.put(StringDecryptor.decryptStringAlt(""), request.getActivitySource());
            }
            // Caller extras are written after the base fields above, so an extra with the same key
            // replaces that field.
            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            // When the caller supplies customParams, the city entry is written into that same map,
            // so the caller's map is changed; a null map is replaced by a fresh HashMap.
            Map<String, Object> custom = customParams;
            if (custom == null) {
                custom = new HashMap<>();
            }
            custom.put(StringDecryptor.decryptStringAlt(""),
                    ModuleService.getService(ISdkConfigService.class).getCity());
            JSONObject customJson = new JSONObject(custom);
            // The custom map is nested under its own key here and lifted back to the top level in
            // uploadEvent.
            json.put(StringDecryptor.decryptStringAlt(""), customJson);
            ISdkConfigService configService = ModuleService.getService(ISdkConfigService.class);
            int showTimes = configService.getAdShowTimes(context);
            // Show and click counters are added only when above zero, so with no recorded counts
            // both keys are left out.
            if (showTimes > 0) {
                json.put(StringDecryptor.decryptStringAlt(""), showTimes);
            }
            int clickTimes = configService.getAdClickTimes(context);
            if (clickTimes > 0) {
                json.put(StringDecryptor.decryptStringAlt(""), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(json, eventType);
    }

    /**
     * Selects the event name by type code; types 0, 1, 3, 4 and 5 have cases, and any other code
     * keeps the empty literal, so the isEmpty check returns before anything is uploaded.
     */
    private void uploadEvent(@NonNull JSONObject params, int eventType) {
        String eventName = "";
        switch (eventType) {
            case 0:
                eventName = StringDecryptor.decryptStringAlt("");
                break;
            case 1:
                eventName = StringDecryptor.decryptStringAlt("");
                break;
            case 3:
                eventName = StringDecryptor.decryptStringAlt("");
                break;
            case 4:
                eventName = StringDecryptor.decryptStringAlt("");
                break;
            case 5:
                eventName = StringDecryptor.decryptStringAlt("");
                break;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // flatten the nested custom params into the top level
        JSONObject nested = params.optJSONObject(StringDecryptor.decryptStringAlt(""));
        // The container is removed and its keys are copied to the top level, so a nested key equal
        // to an existing top-level key overwrites it.
        if (nested != null) {
            params.remove(StringDecryptor.decryptStringAlt(""));
            try {
                Iterator<String> iterator = nested.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, nested.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ThirdPartyFactory.getStatistics().execUpload(context, eventName, params);
    }

    private static volatile AdEventReporter2 instance = null;

    /**
     * Double-checked locking on the volatile field creates the instance once; the context argument
     * matters only on that first call and is ignored afterwards.
     */
    public static AdEventReporter2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventReporter2.class) {
                if (instance == null) {
                    instance = new AdEventReporter2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shared path for events without custom params; it passes null so that buildEventParams
     * allocates its own map.
     */
    private void recordEvent(String sceneAdId, String source, String placement, int order,
                             int eventType, SceneAdRequest request,
                             Map<String, Object> extraParams) {
        buildEventParams(sceneAdId, source, placement, order, eventType, request, extraParams, null);
    }

    public void reportAdRequest(String sceneAdId, String source, String placement, int order,
                                Map<String, Object> extraParams) {
        recordEvent(sceneAdId, source, placement, order, 2, null, extraParams);
    }

    public void reportSceneAdClick(SceneAdRequest request, String source,
                                   String placement, int order,
                                   Map<String, Object> extraParams) {
        // The request-based methods read the ad id from request.getAdProductId(), so request must
        // not be null.
        recordEvent(request.getAdProductId(), source, placement, order, 0, request, extraParams);
    }

    /**
     * Same as reportSceneAdShow, but the caller can add custom params, which end up lifted into
     * the top-level payload.
     */
    public void reportSceneAdShowExtra(SceneAdRequest request, String source,
                                       String placement, int order,
                                       Map<String, Object> extraParams, Map<String, Object> customParams) {
        buildEventParams(request.getAdProductId(), source, placement, order, 1, request, extraParams,
                customParams);
    }

    public void reportSceneAdShow(SceneAdRequest request, String source,
                                  String placement, int order,
                                  Map<String, Object> extraParams) {
        recordEvent(request.getAdProductId(), source, placement, order, 1, request, extraParams);
    }

    public void reportSceneAdClickExtra(SceneAdRequest request, String source,
                                        String placement, int order,
                                        Map<String, Object> extraParams, Map<String, Object> customParams) {
        buildEventParams(request.getAdProductId(), source, placement, order, 0, request,
                extraParams, customParams);
    }

    public void reportAdLoad(String sceneAdId, String source, String placement, int order,
                             Map<String, Object> extraParams) {
        recordEvent(sceneAdId, source, placement, order, 4, null, extraParams);
    }

    public void reportAdEntrance(String sceneAdId, String placement,
                                 int order, Map<String, Object> extraParams) {
        // The source is a fixed decrypted string instead of a caller value.
        recordEvent(sceneAdId, StringDecryptor.decryptStringAlt(""), placement, order, 5, null, extraParams);
    }

    public void reportAdFill(String sceneAdId, String source, String placement,
                             int order, Map<String, Object> extraParams) {
        recordEvent(sceneAdId, source, placement, order, 3, null, extraParams);
    }

    /**
     * Bypasses the JSON payload path; the five values go straight to StatisticsUploader, and the
     * result is only logged through LogUtils.
     */
    public void sendRawEvent(int type, String name, String category, String label,
                             String value) {
        uploader.upload(type, name, category, label, value,
                response -> LogUtils.logd(null, StringDecryptor.decryptStringAlt("")),
                error -> LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + error.getMessage()));
    }
}
