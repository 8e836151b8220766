/*
 * Posts one SDK event the first time the app is both logged in and in the foreground. Each setter
 * stores its flag and then rechecks the combined condition, so the calls may come in either order.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;

// 两个条件都满足时只上报一次事件
public class AdStateGate {
    private static boolean isLoggedIn = false;
    private static boolean isForeground = false;
    private static boolean hasReportedInit = false;

    public static void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
        maybeInit();
    }

    public static void reset() {
        isLoggedIn = false;
        isForeground = false;
        hasReportedInit = false;

    }

    public static void setForeground(boolean foreground) {
        isForeground = foreground;
        maybeInit();
    }
    private static void maybeInit() {
        if (!hasReportedInit && isLoggedIn && isForeground) {
            SceneAdSdk.postEvent(StringDecryptor.decryptStringAlt(""), "");
            // Set after posting, so later flag changes do nothing until reset() clears it.
            hasReportedInit = true;
        }
    }

}
