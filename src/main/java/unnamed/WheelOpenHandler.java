/*
 * Turns a launch parameter into an opened wheel page. When a designated field of the JSON equals
 * an expected value, it builds an Intent holding the parsed WheelConfigBean, a SceneAdPath with
 * entrance and source, the raw JSON extras and the page extras, then hands it to
 * ISupportService.openWheel. It returns true once that call returns. A mismatch gives false, and
 * any exception is printed and also gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 解析启动参数并打开转盘页面
 */
public class WheelOpenHandler extends BaseLaunchHandler {
    @Override
    public boolean tryLaunch(Context context, String param) {
        try {
            // Malformed JSON throws here and ends in the catch, so the method returns false.
            JSONObject params = new JSONObject(param);
            String linkData = params.optString(StringDecryptor.decryptStringAlt(""));
            if (!TextUtils.isEmpty(linkData) && linkData.equals(StringDecryptor.decryptStringAlt(""))) {
                JSONObject jsonObject = params.optJSONObject(StringDecryptor.decryptStringAlt(""));
                Intent intent = new Intent();
                SceneAdPath adPath = new SceneAdPath();
                // Without the nested object the wheel still opens, with no config extra and an
                // empty SceneAdPath.
                if (jsonObject != null) {
                    WheelConfigBean wheelConfigBean = JSON.parseObject(jsonObject.toString(),
                        WheelConfigBean.class);
                    intent.putExtra(StringDecryptor.decryptStringAlt(""), wheelConfigBean);
                    // optString gives an empty string for a missing key, so entrance and source
                    // are never null.
                    String activityEntrance = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
                    String activitySource = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
                    adPath.setActivityEntrance(activityEntrance);
                    adPath.setActivitySource(activitySource);
                    LaunchHelper.putJsonExtras(intent, jsonObject);
                }
                intent.putExtra(StringDecryptor.decryptStringAlt(""), adPath);
                LaunchHelper.putPageExtras(intent, StringDecryptor.decryptStringAlt(""), null);
                ModuleService.getService(ISupportService.class).openWheel(context, intent);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
