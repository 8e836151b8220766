/*
 * Treats the given url string as a JSON launch command. When its type field matches the expected
 * value, it reads an advert id and scene details from a nested data object and opens that advert
 * through AdLauncher.launchTuia2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.utils.common.AdLauncher;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class SceneAdJsonHandler extends BaseLaunchHandler {
    @Override
    public boolean tryLaunch(Context context, String url) {
        try {
            // 获取json跳转参数
            JSONObject jo = new JSONObject(url);
            String type = jo.optString(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
            // Any other type, or none at all, is declined with false so that another handler may
            // try.
            if (TextUtils.isEmpty(type) || !type.equals(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""))) {
                return false;
            }

            // 解析数据
            JSONObject dataJo = jo.optJSONObject(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
            if (dataJo != null) {
                String advertId = dataJo.optString(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
                String sceneId = dataJo.optString(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
                String scene = dataJo.optString(com.obraren.step_obraren.StringDecryptor.decryptStringAlt(""));
                // A matching type counts as handled and returns true even when data is missing or
                // the advert id is empty; in that case nothing is launched.
                if (!TextUtils.isEmpty(advertId)) {
                    AdLauncher.launchTuia2(context, advertId, 0, new SceneAdPath(sceneId, scene));
                }
            }
            return true;
        } catch (Exception e) {
            // Input that is not valid JSON ends up here and yields false.
            e.printStackTrace();
        }
        return false;
    }
}
