/*
 * Reads and writes one string value in a SharePrefenceUtils store opened against
 * SceneAdSdk.getApplication() at construction. The store name and the key both come from
 * StringDecryptor.decryptStringAlt, and the getter and setter use the same key.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

public class StringPrefStore2 {
    private final SharePrefenceUtils store;

    public StringPrefStore2() {
        this.store = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""));
    }

    public String getStoredValue() {
        return this.store.getString(StringDecryptor.decryptStringAlt(""));
    }

    public void setStoredValue(String value) {
        this.store.putString(StringDecryptor.decryptStringAlt(""), value);
    }
}
