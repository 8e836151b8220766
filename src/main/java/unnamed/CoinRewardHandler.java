/*
 * Claims a reward launch request only when its JSON describes a coin reward, and credits the coins
 * through the user service found by ModuleService.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 发放金币奖励
 */
public class CoinRewardHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String rewardJson) {
        try {
            JSONObject jsonObject = new JSONObject(rewardJson);
            String type = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            JSONObject params = jsonObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
            // Requires a non-empty type equal to the expected value and a params object. Otherwise
            // it falls through to return false, so the request is left unclaimed.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decryptStringAlt("")) && params != null) {
                IUserService service = ModuleService.getService(IUserService.class);
                // Two integer fields and one string field come from params; optInt gives 0 for a
                // missing field.
                service.addCoin(params.optInt(StringDecryptor.decryptStringAlt("")),
                        params.optInt(StringDecryptor.decryptStringAlt("")),
                        params.optString(StringDecryptor.decryptStringAlt("")), null);
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON or a failure while getting or calling the service is printed and ends
            // in false.
            e.printStackTrace();
        }
        return false;
    }
}
