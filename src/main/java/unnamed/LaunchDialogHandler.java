/*
 * Launches a general dialog described by a JSON string. When the top-level type field equals one
 * expected value and a parameter object is present, its dialog type, message, module name and
 * protocol are passed to ISupportService.LaunchGeneralDialog. The method returns true only when
 * that call finishes without throwing; a parse error or any other exception is printed and the
 * result stays false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class LaunchDialogHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String content) {
        boolean isLaunched = false;
        try {
            JSONObject json = new JSONObject(content);
            String type = json.optString(StringDecryptor.decryptStringAlt(""));
            if (TextUtils.isEmpty(type) == false && type.equals(StringDecryptor.decryptStringAlt(""))) {
                //解析有问题的情况，不继续跳转，避免出问题。
                JSONObject parameterJson = json.optJSONObject(StringDecryptor.decryptStringAlt(""));
                if (parameterJson != null) {
                    // optInt and optString return 0 and an empty string for absent keys, so a
                    // parameter object with missing fields still launches a dialog with those
                    // defaults.
                    int dialogType = parameterJson.optInt(StringDecryptor.decryptStringAlt(""));
                    String msg = parameterJson.optString(StringDecryptor.decryptStringAlt(""));

                    String moduleName = parameterJson.optString(StringDecryptor.decryptStringAlt(""));
                    String protocol = parameterJson.optString(StringDecryptor.decryptStringAlt(""));
                    SceneAdPath adPath = new SceneAdPath(moduleName, protocol);
                    ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogType, msg, adPath);
                    isLaunched = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLaunched;
    }
}
