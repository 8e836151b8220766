/*
 * Persists one boolean flag in a preference store opened on the SDK application, reading true
 * while it has never been written.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

public class FlagPreference {
    /**
     * Opened per instance at construction, so SceneAdSdk.getApplication must already return the
     * application when this class is created.
     */
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(),
            StringDecryptor.decryptStringAlt(""));

    public boolean isEnabled() {
        return prefs.getBoolean(StringDecryptor.decryptStringAlt(""), true);
    }

    public void setEnabled(boolean isEnabled) {
        prefs.putBoolean(StringDecryptor.decryptStringAlt(""), isEnabled);
    }
}
