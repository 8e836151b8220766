package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Write and read JSON in a {@link SharePrefenceUtils} preference file
 *
 */
public class JsonPreferenceStore {


    private final SharePrefenceUtils preferences;

    public JsonPreferenceStore() {
        this.preferences = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""));
    }

    /**
     * Returns the stored JSON, an empty object if nothing is stored, or null if it cannot be parsed
     */
    public JSONObject getCachedJson() {
        String loaddata = preferences.getString(StringDecryptor.decryptStringAlt(""));
        JSONObject jSONObject;
        if (TextUtils.isEmpty(loaddata)) {
            jSONObject = new JSONObject();
        } else {
            try {
                jSONObject = new JSONObject(loaddata);

            } catch (JSONException e) {
               e.printStackTrace();
                jSONObject= null;
            }
        }
        return jSONObject;
    }

    public void saveJson(JSONObject jsonObject) {
        preferences.putString(StringDecryptor.decryptStringAlt(""), jsonObject.toString());
    }
}
