/*
 * Handles a launch request whose url argument is in fact a JSON string. When the string's module
 * field matches the withdraw module name, it opens the withdraw screen through ISupportService and
 * reports the request as handled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 提现任务
 */

public class WithdrawActionHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String url) {
        try {
            // Malformed JSON throws here, the error is printed, and the method returns false.
            JSONObject jsonObject = new JSONObject(url);
            String module = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            if (!TextUtils.isEmpty(module)) {
                if (module.equals(StringDecryptor.decryptStringAlt(""))) {
                    ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
