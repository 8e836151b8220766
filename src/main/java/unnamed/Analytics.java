/*
 * Builds small JSONObject property sets from caller arguments and from keys returned by
 * StringDecryptor.decryptStringAlt, then sends them to one of two backends. track3 sends to the
 * SensorsData singleton, while trackEvent with isAlias true sends to StatisticsManager. Most
 * helpers wrap the whole build-and-send in a catch that only prints the stack trace, so the caller
 * gets no signal that an event was dropped. registerSuperProperty instead changes SDK state that
 * the SDK attaches to later tracked events, rather than sending an event itself.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策统计管理类
 */
public class Analytics {

    /**
     * The first put adds a fixed pair that does not depend on the caller, and the second stores
     * the caller's value, so each call sends one constant property and one variable property.
     */
    public static void trackOneProp(String value) {
        try {
            JSONObject data = new JSONObject();

            data.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));

            data.put(StringDecryptor.decryptStringAlt(""), value);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught; SensorsData adds a registered super property to the events
     * tracked after this call.
     */
    public static void registerSuperProperty(boolean continuousRecord) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decryptStringAlt(""), continuousRecord);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackThreeProps(String day, String registerPage, String shareChannel) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decryptStringAlt(""), day);
            data.put(StringDecryptor.decryptStringAlt(""), registerPage);
            data.put(StringDecryptor.decryptStringAlt(""), shareChannel);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackKeyValueDefault(String value) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decryptStringAlt(""), value);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the puts are guarded, so track3 still runs after a failed put and sends whatever was
     * already added. Any exception thrown by track3 itself reaches the caller. The third key
     * always gets an empty string.
     */
    public static void trackWithEmptyField(String fromChannelName, String uid) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decryptStringAlt(""), fromChannelName);
            json.put(StringDecryptor.decryptStringAlt(""), uid);
            json.put(StringDecryptor.decryptStringAlt(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track3(StringDecryptor.decryptStringAlt(""), json);
    }

    /**
     * min and max are written only when hasRange is true. trackPairWithoutRange passes -1 for
     * both, but those values never reach the JSON. trackRange(name, key, 1, 5) therefore sends
     * four properties, and the no-range form sends two.
     */
    private static void trackPairWithRange(String eventName, String key, boolean hasRange, int min, int max) {
        try {
            JSONObject props = new JSONObject();
            props.put(StringDecryptor.decryptStringAlt(""), eventName);
            props.put(StringDecryptor.decryptStringAlt(""), key);
            if (hasRange) {
                props.put(StringDecryptor.decryptStringAlt(""), min);
                props.put(StringDecryptor.decryptStringAlt(""), max);
            }
            track3(StringDecryptor.decryptStringAlt(""), props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPairWithoutRange(String eventName, String key) {
        trackPairWithRange(eventName, key, false, -1, -1);
    }

    public static void trackRange(String eventName, String key, int min, int max) {
        trackPairWithRange(eventName, key, true, min, max);
    }

    /**
     * 统计自定义事件
     *
     * @param eventName  事件名称
     * @param properties 事件属性
     * @param isAlias    为 true 时通过 StatisticsManager 上报，否则通过神策上报
     */
    public static void trackEvent(String eventName, JSONObject properties, boolean isAlias) {
        // A null or empty name drops the event silently, and a null properties object is sent as
        // an empty one.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (properties == null) {
            properties = new JSONObject();

        }

        // isAlias only selects the backend; the properties reach either one unchanged.
        if (isAlias) {
            StatisticsManager.getIns(Utils.getApp()).doStatistics(eventName, properties);

        } else {
            track3(eventName, properties);
        }
    }

    public static void trackEventName(String eventName) {
        try {
            JSONObject data = new JSONObject();

            data.put(StringDecryptor.decryptStringAlt(""), eventName);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSimpleEvent(String eventName) {
        try {
            JSONObject data = new JSONObject();

            data.put(StringDecryptor.decryptStringAlt(""), eventName);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's key is used as given, so a null key makes put throw JSONException, which the
     * catch swallows, and nothing is sent.
     */
    public static void trackKeyValue(String key, String value) {
        try {
            JSONObject data = new JSONObject();

            data.put(key, value);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackTypedEvent(String eventName) {
        try {
            JSONObject data = new JSONObject();

            data.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));

            data.put(StringDecryptor.decryptStringAlt(""), eventName);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * status is stored as a JSON number, not as text, unlike trackStringPairEvent.
     */
    public static void trackIntProperty(String eventName, int status) {
        try {
            JSONObject data = new JSONObject();

            data.put(StringDecryptor.decryptStringAlt(""), eventName);

            data.put(StringDecryptor.decryptStringAlt(""), status);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计神策事件
     *
     * @param eventName  事件id
     * @param properties json数据
     */
    public static void track3(final String eventName, JSONObject properties) {
        // TextUtils.isEmpty treats null and the empty string alike, so both skip the SDK call.
        // Every other helper in this class that sends to SensorsData ends up here.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (properties == null) {
            properties = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * The caller's eventName becomes the property key here, not the event name; the event name
     * comes from decryptStringAlt.
     */
    public static void trackSingleProperty(String eventName, String status) {
        try {
            JSONObject data = new JSONObject();

            data.put(eventName, status);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStringPairEvent(String eventName, String status) {
        try {
            JSONObject data = new JSONObject();

            data.put(StringDecryptor.decryptStringAlt(""), eventName);

            data.put(StringDecryptor.decryptStringAlt(""), status);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This goes through trackEvent with isAlias true, so it reaches StatisticsManager rather than
     * SensorsData.
     */
    public static void trackBooleanProperty(String key, boolean defValue) {
        try {
            JSONObject data = new JSONObject();
            data.put(key, defValue);
            trackEvent(StringDecryptor.decryptStringAlt(""), data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like trackBooleanProperty, this sends to StatisticsManager through trackEvent rather than to
     * SensorsData.
     */
    public static void trackStatisticsEvent(String eventName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decryptStringAlt(""), eventName);
            trackEvent(StringDecryptor.decryptStringAlt(""), data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStringPair(String eventName, String status) {
        try {
            JSONObject data = new JSONObject();

            data.put(StringDecryptor.decryptStringAlt(""), eventName);

            data.put(StringDecryptor.decryptStringAlt(""), status);
            track3(StringDecryptor.decryptStringAlt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
