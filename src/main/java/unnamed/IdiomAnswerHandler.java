/*
 * Treats the launch URL as JSON. When its function-type field equals one expected value, it copies
 * a nested JSON object and page extras into an Intent and asks ISupportService to open the idiom
 * answer screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class IdiomAnswerHandler extends BaseLaunchHandler{
    @Override
    public boolean tryLaunch(Context context, String launchUrl) {

        // Bad JSON, or any exception from the service, is logged and ends in false, the same
        // result as a non-matching type.
        try {
            JSONObject jsonObject = new JSONObject(launchUrl);
            String funcType = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            if (!TextUtils.isEmpty(funcType) && funcType.equals(StringDecryptor.decryptStringAlt(""))) {
                Intent intent = new Intent();
                LaunchHelper.putJsonExtras(intent, jsonObject.optJSONObject(StringDecryptor.decryptStringAlt("")));
                LaunchHelper.putPageExtras(intent, StringDecryptor.decryptStringAlt(""), null);
                ISupportService supportService = ModuleService.getService(ISupportService.class);
                supportService.launchIdiomAnswer(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
