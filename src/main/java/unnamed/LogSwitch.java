/*
 * Holds three static log flags and posts the current logValue through SceneAdSdk from whichever
 * setter runs while the other side's flag is already on.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;

public class LogSwitch {

    private static boolean adLogEnabled;
    private static boolean logSecondary;
    private static boolean logValue;

    /**
     * Posts only if setLogFlags already turned logSecondary on, and it sends logValue rather than
     * value; for example setLogFlags(true, false) followed by setAdLogEnabled(true) posts "false".
     */
    public static void setAdLogEnabled(boolean value) {
        adLogEnabled = value;
        if (logSecondary) {
            SceneAdSdk.postEvent(StringDecryptor.decryptStringAlt(""), "" + logValue);
        }
    }

    public static void reset() {
        logSecondary = false;
        adLogEnabled = false;
        logValue = false;
    }

    public static void setLogFlags(boolean enableAdLog, boolean enableSecLog) {
        logSecondary = enableAdLog;
        logValue = enableSecLog;
        if (adLogEnabled) {
            SceneAdSdk.postEvent(StringDecryptor.decryptStringAlt(""), "" + logValue);
        }
    }
}
