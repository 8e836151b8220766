/*
 * Turns a JSON launch instruction into an Android activity start. tryLaunch parses the payload and
 * checks a type field and a nested config object. It copies many config values into Intent extras
 * with fixed defaults, appends the ad position path to the URL, and picks the target activity from
 * the page type and a class-type field. It returns true once startActivity has returned. Any parse
 * or launch exception is printed and reported as false, so a caller can try another handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.statistics.AdPathAppender;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 跳转指定Activity
 */
public class ActivityJumpHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String extraJSON) {
        try {
            // new JSONObject throws on null or malformed input; the catch below turns that into a
            // false result rather than a crash.
            JSONObject jsonObject = new JSONObject(extraJSON);
            String type = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            JSONObject config = jsonObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
            // All three conditions must hold; otherwise nothing is started and control falls
            // through to return false.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decryptStringAlt(""))
                    && config != null) {

                // optInt gives 0 when the key is missing or not numeric, so a payload without a
                // page type takes the else branch below.
                int pageType = config.optInt(StringDecryptor.decryptStringAlt(""));

                Intent intent = new Intent();

                intent.putExtra(StringDecryptor.decryptStringAlt(""), pageType);
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                String url = config.optString(StringDecryptor.decryptStringAlt(""));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), url);
                // The optBoolean defaults differ from extra to extra (some true, some false), so a
                // flag absent from config still gets a definite value; changing a default changes
                // behaviour for every payload that omits that flag.
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), true));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), false));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), false));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), false));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), false));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), false));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), true));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), false));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), true));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt(""), true));

                // Position id and name feed both plain extras and the SceneAdPath used for the URL
                // below; optString yields an empty string when either is missing.
                String adPositionId = config.optString(StringDecryptor.decryptStringAlt(""));
                String positionName = config.optString(StringDecryptor.decryptStringAlt(""));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), adPositionId);
                intent.putExtra(StringDecryptor.decryptStringAlt(""), positionName);

                // 链接附加上广告路径
                String pathUrl = AdPathAppender.appendQueryParams(url, new SceneAdPath(adPositionId, positionName));
                // The path-appended URL goes in its own extra, so the started activity receives
                // both the raw url and this augmented one.
                intent.putExtra(StringDecryptor.decryptStringAlt(""), pathUrl);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optBoolean(StringDecryptor.decryptStringAlt("")));

                // These LaunchHelper calls run after the explicit puts; Intent keeps only the last
                // value per key, so this order matters if they write a key already set above.
                LaunchHelper.putJsonExtras(intent, config);
                LaunchHelper.putPageExtras(intent, StringDecryptor.decryptStringAlt(""), url);
                // Page type 1 selects the style-1 web view and sets two boolean extras to false
                // after everything above, so those values win over earlier puts under the same
                // keys.
                if (pageType == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecryptor.decryptStringAlt(""), false);
                    intent.putExtra(StringDecryptor.decryptStringAlt(""), false);
                } else {
                    String classType = config.optString(StringDecryptor.decryptStringAlt(""));
                    // Comparing constant-first tolerates any classType; on a match the detail
                    // activity class comes from the IJPushService module service and one more
                    // config string is added as an extra.
                    if (StringDecryptor.decryptStringAlt("").equals(classType)) {
                        intent.putExtra(StringDecryptor.decryptStringAlt(""), config.optString(StringDecryptor.decryptStringAlt("")));
                        intent.setClass(context, ModuleService.getService(IJPushService.class).getDetailActivity());
                    } else {
                        // Any other class type, including an empty one, falls back to the common
                        // web view activity.
                        intent.setClass(context, CommonWebViewActivity.class);
                    }
                }
                // Exceptions from startActivity, for example when no activity resolves the intent,
                // are caught below and produce false.
                context.startActivity(intent);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
