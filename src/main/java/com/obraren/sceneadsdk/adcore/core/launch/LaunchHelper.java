/*
 * Turns a launch JSON string into navigation and puts launch data into Intents. routeLaunch first
 * reads a nested base object to store a user token, record the entry source and optionally open
 * the host's main activity. It then tries two static methods looked up by reflection when the
 * class loads, and uses LaunchChain only if neither returned true. The other helpers copy page ids
 * or one JSON field into an Intent, and wrap a source and a params JSON into one envelope string.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchHelper {
    /**
     * Either may stay null when its class or method cannot be found, because the lookups swallow
     * all exceptions; routeLaunch checks for null before use.
     */
    private static Method primaryLaunchMethod;
    private static Method secondaryLaunchMethod;

    static {
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decryptStringAlt(""));
            primaryLaunchMethod = clazz.getMethod(StringDecryptor.decryptStringAlt(""), Context.class, String.class);
        } catch (Exception e) {
        }

        // A separate try, so a failed first lookup does not stop the second.
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decryptStringAlt(""));
            secondaryLaunchMethod = clazz.getMethod(StringDecryptor.decryptStringAlt(""), Context.class, String.class);
        } catch (Exception e) {
        }
    }

    /**
     * 把页面参数及额外参数放入Intent中
     */
    public static void putPageExtras(Intent intent, String pageId, String urlSsId) {
        if (intent == null) {
            return;
        }

        if (!TextUtils.isEmpty(pageId)) {
            intent.putExtra(StringDecryptor.decryptStringAlt(""), pageId);
            // urlSsId is only written when pageId is present; a urlSsId alone is dropped.
            if (!TextUtils.isEmpty(urlSsId)) {
                intent.putExtra(StringDecryptor.decryptStringAlt(""), urlSsId);
            }
        }
    }

    public static void putJsonExtras(Intent intent, JSONObject json) {
        if (intent == null || json == null) {
            return;
        }

        // optString yields an empty string for a missing key, so this extra is always put once the
        // intent and json are non-null.
        intent.putExtra(StringDecryptor.decryptStringAlt(""), json.optString(StringDecryptor.decryptStringAlt("")));
    }

    /**
     * 根据启动信息跳转对应页面.
     */
    public static void routeLaunch(Context context, String json) {
        try {
            // Malformed JSON throws here and skips the whole base-object block, but the raw string
            // still goes on to the reflective methods and the chain below.
            JSONObject rootObject = new JSONObject(json);

            JSONObject baseObject = rootObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
            if (baseObject != null) {
                String token = baseObject.optString(StringDecryptor.decryptStringAlt(""));
                if (!TextUtils.isEmpty(token)) {
                    SceneAdSdk.setUserToken(token);
                }

                StatisticsManager.recordPageEnterFrom(baseObject.optString(StringDecryptor.decryptStringAlt("")));

                boolean jumpToMain = baseObject.optBoolean(StringDecryptor.decryptStringAlt(""), false);
                if (jumpToMain) {
                    // Needs both the SDK params and a main activity class. FLAG_ACTIVITY_NEW_TASK
                    // lets the start work when the context is not an Activity.
                    if (SceneAdSdk.getAdParams() != null
                            && SceneAdSdk.getAdParams().getMainActivityClass() != null) {
                        Intent mainIntent = new Intent(context, SceneAdSdk.getAdParams().getMainActivityClass());
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mainIntent);
                    }
                }
            }
        } catch (Exception e) {

        }

        boolean result = false;
        if (primaryLaunchMethod != null) {
            try {
                // Static methods, so the target is null. If the call throws or returns null, the
                // boolean cast fails inside the try and result stays false.
                result = (boolean) primaryLaunchMethod.invoke(null, context, json);
            } catch (Exception e) {
            }
        }
        // The secondary method runs only when the primary is missing or did not report the launch
        // as handled.
        if ((!result) && secondaryLaunchMethod != null) {
            try {
                result = (boolean) secondaryLaunchMethod.invoke(null, context, json);
            } catch (Exception e) {
            }
        }

        // LaunchChain's return value is ignored; the chain is the last fallback.
        if (!result) {
            LaunchChain.launch(context, json);
        }
    }

    /**
     * 构建启动参数类json串.
     */
    public static String buildParamsJson(String source, String paramsJson) {
        // The result has two top-level keys: the source, and the params parsed into a nested
        // object.
        JSONObject object = new JSONObject();

        try {
            object.put(StringDecryptor.decryptStringAlt(""), source);
            // If paramsJson is not valid JSON, this throws after the source was already put, so
            // the returned string holds only the source key.
            object.put(StringDecryptor.decryptStringAlt(""), new JSONObject(paramsJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }
}
