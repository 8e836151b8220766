/*
 * Parses the scheme path as a JSON object and, when its method field equals one decrypted name,
 * builds a SceneAdPath from the optional params object and passes it to
 * IUserService.addJddFirstCoin. Any parse or call exception is printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 解析协议并调用 addJddFirstCoin
 */
public class JddFirstCoinHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String schemePath) {
        try {
            JSONObject jsonObject = new JSONObject(schemePath);
            String method = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            // optString gives an empty string for a missing key, so the isEmpty test skips
            // payloads without a method.
            if (!TextUtils.isEmpty(method) && method.equals(StringDecryptor.decryptStringAlt(""))) {
                JSONObject params = jsonObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
                SceneAdPath path = new SceneAdPath();
                if (params != null) {
                    // Entrance and source default to empty strings when params lacks those keys.
                    path.setActivityEntrance(params.optString(StringDecryptor.decryptStringAlt(""), ""));
                    path.setActivitySource(params.optString(StringDecryptor.decryptStringAlt(""), ""));
                }
                IUserService service = ModuleService.getService(IUserService.class);
                service.addJddFirstCoin(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false on every path, whether the call ran, was skipped or threw.
        return false;
    }

}
