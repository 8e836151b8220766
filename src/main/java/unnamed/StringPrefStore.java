/*
 * Wraps one string value in shared preferences behind a lazily created singleton; setValue logs
 * the value and then stores it, and getValue reads it back.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

public class StringPrefStore {
    private static StringPrefStore instance;
    public final static String prefKey = StringDecryptor.decryptStringAlt("");

    private SharePrefenceUtils prefs;

    private StringPrefStore(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecryptor.decryptStringAlt(""));
    }

    /**
     * The Context from the first call builds the store; later calls return that same instance and
     * ignore their argument.
     */
    public static StringPrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new StringPrefStore(context);
        }
        return instance;
    }

    public String getValue(){
        return prefs.getString(StringDecryptor.decryptStringAlt(""));
    }

    public void setValue(String value){
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + value);
         prefs.putString(StringDecryptor.decryptStringAlt(""), value);
    }
}
