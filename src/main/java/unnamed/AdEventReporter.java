/*
 * Builds a two-level JSON object and hands its text to SceneAdSdk.launchWithUrl, in three variants
 * that differ only in how the inner event object is filled. Each method puts a type value under
 * one root key and the event object under another. The inner object carries two boolean flags, a
 * message string and a content string. reportSimpleEvent and reportEvent pass their content
 * through NetworkParams.getWebUrl first, while reportAdEvent uses it as given. A JSONException is
 * caught and printed, and no launch happens when building fails.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.NetworkParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    /**
     * Key strings come from StringDecryptor. The same keys are used by all three methods, so every
     * launched payload has one shape.
     */
    private static final String KEY_DATA_ROOT = StringDecryptor.decryptStringAlt("");

    private static final String KEY_EVENT = StringDecryptor.decryptStringAlt("");
    private static final String KEY_FLAG_A = StringDecryptor.decryptStringAlt("");
    private static final String KEY_MESSAGE = StringDecryptor.decryptStringAlt("");
    private static final String KEY_CONTENT = StringDecryptor.decryptStringAlt("");
    private static final String KEY_FLAG_B = StringDecryptor.decryptStringAlt("");
    private static final String VALUE_TYPE = StringDecryptor.decryptStringAlt("");


    private static final String KEY_EXTRA = StringDecryptor.decryptStringAlt("");

    /**
     * 事件上报
     * @param context       上下文
     * @param content       事件内容
     * @param statusA       事件状态
     * @param statusB       事件状态
     */
    public static void reportAdEvent(Context context, String content, boolean statusA, boolean statusB, String idea) {
        try {
            JSONObject eventBean = new JSONObject();
            eventBean.put(KEY_FLAG_A, statusA);
            eventBean.put(KEY_MESSAGE, idea);
            eventBean.put(KEY_CONTENT, content);
            eventBean.put(KEY_FLAG_B, statusB);
            // Only this variant adds the extra key, and its value is always false.
            eventBean.put(KEY_EXTRA, false);

            JSONObject root = new JSONObject();
            root.put(KEY_DATA_ROOT, VALUE_TYPE);
            root.put(KEY_EVENT, eventBean);

            // The whole root object is passed as one string, not a URL assembled from parts.
            SceneAdSdk.launchWithUrl(context, root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件上报
     * @param context       上下文
     * @param content       事件内容
     */
    public static void reportSimpleEvent(Context context, String content) {
        try {
            JSONObject eventBean = new JSONObject();
            // Flag A is fixed to true, flag B to false and the message left empty, so only the
            // content varies between calls.
            eventBean.put(KEY_FLAG_A, true);
            eventBean.put(KEY_MESSAGE, "");
            eventBean.put(KEY_CONTENT, NetworkParams.getWebUrl(content));
            eventBean.put(KEY_FLAG_B, false);

            JSONObject root = new JSONObject();
            root.put(KEY_DATA_ROOT, VALUE_TYPE);
            root.put(KEY_EVENT, eventBean);

            SceneAdSdk.launchWithUrl(context, root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件上报
     * @param context       上下文
     * @param isSuccess     事件状态
     */
    public static void reportEvent(Context context, String failCode, boolean isSuccess, String idea) {
        try {
            JSONObject eventBean = new JSONObject();
            eventBean.put(KEY_FLAG_A, isSuccess);
            eventBean.put(KEY_MESSAGE, idea);
            // failCode is turned into a web URL by NetworkParams before it goes under the content
            // key, the same as in reportSimpleEvent.
            eventBean.put(KEY_CONTENT, NetworkParams.getWebUrl(failCode));
            eventBean.put(KEY_FLAG_B, false);

            JSONObject root = new JSONObject();
            root.put(KEY_DATA_ROOT, VALUE_TYPE);
            root.put(KEY_EVENT, eventBean);

            SceneAdSdk.launchWithUrl(context, root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
