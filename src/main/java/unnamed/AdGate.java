/*
 * Tracks two static flags and posts a SceneAdSdk event whenever either setter runs while the other
 * flag is already true; reset clears both flags without posting.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 记录两个状态标志，设置其中一个时若另一个已为真则上报事件
 *
 */
public class AdGate {

    private static boolean foreground;
    private static boolean ready;

    public static void setForeground(boolean foreground) {
        AdGate.foreground = foreground;
        // This checks only the other flag, so even setForeground(false) posts while ready holds,
        // and repeated calls post repeated events.
        if (ready) {
            SceneAdSdk.postEvent(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt(""));
        }
    }

    public static void reset() {
        foreground = false;
        ready = false;
    }

    public static void setReady(boolean ready) {
        AdGate.ready = ready;
        if (foreground) {
            SceneAdSdk.postEvent(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt(""));
        }
    }

}
