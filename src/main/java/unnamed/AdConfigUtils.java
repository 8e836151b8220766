/*
 * Turns a JSON object that maps slot ids to RSA-encrypted strings into a map from slot id to a
 * list of decrypted settings. parseAdConfig walks the keys and passes each value through
 * decryptConfig, which uses private-key RSA with a key resolved once at class load. It then passes
 * the decrypted text to parseConfigItems, which reads four fields in a fixed order. logConfig
 * repeats the same decryption, only in debug mode, to print the whole configuration as one JSON
 * string.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.RSAUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告服务配置辅助类
 *
 */
public class AdConfigUtils {

    // 用于解密广告配置参数
    private static final String decryptKey = StringDecryptor.decryptStringAlt("");

    /**
     * 获取广告配置参数 [slotId, AdConfig]
     * @param adConfigValue 广告参数
     * @return 按键分组的解密配置项
     */
    public static Map<String, List<String>> parseAdConfig(String adConfigValue) {
        // A null or empty input yields an empty map rather than null, so callers can iterate the
        // result without a null check.
        Map<String, List<String>> configMap = new HashMap<>();
        if (TextUtils.isEmpty(adConfigValue)) {
            return configMap;
        }
        try {
            JSONObject configJson = new JSONObject(adConfigValue);
            Iterator<String> iterator = configJson.keys();
            while (iterator.hasNext()) {
                String slotId = iterator.next();
                // optString gives an empty string for a missing value, which skips decryption and
                // leaves that slot with an empty list.
                String encryText = configJson.optString(slotId);
                List<String> configList = new ArrayList<>();
                if (!TextUtils.isEmpty(encryText)) {
                    String text = decryptConfig(encryText);
                    if (!TextUtils.isEmpty(text)) {
                        configList.addAll(parseConfigItems(text));
                    }
                }
                // Every key gets an entry, so a slot whose value is empty or fails to decrypt
                // still maps to an empty list.
                configMap.put(slotId, configList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configMap;
    }

    /**
     * 将配置参数解密
     * @param configText 加密的配置参数
     * @return 解密后的配置参数
     */
    public static String decryptConfig(String configText) {
        // Every call uses the same class-level key, so a value encrypted for a different key pair
        // cannot be read here.
        return RSAUtils.decryptByPrivate(configText, decryptKey);
    }

    /**
     * On success the list always holds exactly four entries in this order, each defaulting to an
     * empty string; text that is not JSON gives an empty list.
     */
    private static List<String> parseConfigItems(String text) {
        List<String> configList = new ArrayList<>();
        try {
            JSONObject configJson = new JSONObject(text);
            String firstItem = configJson.optString(StringDecryptor.decryptStringAlt(""), "");
            String secondItem = configJson.optString(StringDecryptor.decryptStringAlt(""), "");
            String thirdItem = configJson.optString(StringDecryptor.decryptStringAlt(""), "");
            String fourthItem = configJson.optString(StringDecryptor.decryptStringAlt(""), "");
            configList.add(firstItem);
            configList.add(secondItem);
            configList.add(thirdItem);
            configList.add(fourthItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configList;
    }

    public static void logConfig(String originText) {
        // Does nothing outside debug mode, so release builds never decrypt or print the
        // configuration.
        if (!SceneAdSdk.isDebug()) return;
        if (TextUtils.isEmpty(originText)) {
            LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(originText);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String encryText = json.optString(key);
                if (!TextUtils.isEmpty(encryText)) {
                    String text = decryptConfig(encryText);
                    // Replaces each encrypted value with its decrypted JSON object; if any
                    // decrypted text is not valid JSON, the catch below discards everything and an
                    // empty object is logged.
                    json.put(key, new JSONObject(text));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        String formatText = json.toString();
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + formatText);
    }
}
