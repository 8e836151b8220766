/*
 * Reports analytics events through SensorsStatistics.trackEvent2, passing a decrypted event name
 * and, as properties, either an empty string or a JSON object string. A static switch gates
 * sendEvent and sendBooleanEvent, while sendTripleEvent always sends. setEnabled stores the switch
 * and then calls the registered LifecycleListener's init, so setListener must come first for init
 * to be reached. notifyDisabled only reaches that listener and leaves the switch as it is.
 */
package unnamed;

import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计上报
 */

public class AnalyticsReporter {

    /**
     * Starts false, so gated events are dropped until setEnabled(true) is called.
     */
    private static boolean enabled;
    private static LifecycleListener listener;

    /**
     * 设置数据统计是否开启
     */
    public static void setEnabled(boolean enabled) {
        AnalyticsReporter.enabled = enabled;
        if (listener != null) {
            listener.init();
        }
    }

    public static void setListener(LifecycleListener l) {
        listener = l;
    }

    /**
     * 统计开启时上报一个不带参数的事件
     */
    public static void sendEvent() {
        if (!enabled) {
            return;
        }
        SensorsStatistics.trackEvent2(StringDecryptor.decryptStringAlt(""), "");
    }

    public static void disable() {
        // Clears the switch without telling the listener.
        enabled = false;
    }

    public static void sendBooleanEvent(boolean isSelected){
        if (!enabled) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), isSelected);
            SensorsStatistics.trackEvent2(StringDecryptor.decryptStringAlt(""), jsonObject.toString());
        } catch (JSONException e) {
            // When this happens, the event is not tracked.
            e.printStackTrace();
        }
    }

    // 不受统计开关限制
    public static void sendTripleEvent(String locationId, String actionName, String adPosition){
        // A null argument is left out of the payload, because org.json's put removes the key when
        // given a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), locationId);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), actionName);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), adPosition);
            SensorsStatistics.trackEvent2(StringDecryptor.decryptStringAlt(""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void notifyDisabled() {
        if (listener != null) {
            listener.onDisabled();
        }
    }

    public interface LifecycleListener {
        void init();

        void onDisabled();
    }

}
