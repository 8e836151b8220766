/*
 * Handles a launch request passed as a JSON string and shows the new-user dialog from the support
 * service when the request's type matches. It returns true only when the dialog was requested. A
 * non-matching type, a missing case-data object or a parse error returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * <p>新人弹窗</p>
 */
public class NewUserDialogHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String nonDeeplinkUrl) {
        try {
            // Invalid JSON throws here and is caught below, giving false.
            JSONObject jsonObject = new JSONObject(nonDeeplinkUrl);
            String type = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(StringDecryptor.decryptStringAlt(""))) {
                    JSONObject caseData = jsonObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
                    if (caseData != null) {
                        ISupportService supportService = ModuleService.getService(ISupportService.class);
                        // optString gives a default for a missing key, so the dialog is still
                        // requested without a url.
                        String jumpUrlForZjtx = caseData.optString(StringDecryptor.decryptStringAlt(""));
                        supportService.showZjtxNewUserDialog(jumpUrlForZjtx);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
