package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class SignInMessageHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.optString(StringDecryptor.decryptStringAlt(""));
            JSONObject dataJson = jsonObject.optJSONObject(StringDecryptor.decryptStringAlt(""));
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(StringDecryptor.decryptStringAlt("")) && dataJson != null) {
                    QzxSignInDialogBean notifyMessage = JSON.parseObject(dataJson.toString(), QzxSignInDialogBean.class);

                    String triggerSrcType = dataJson.optString(StringDecryptor.decryptStringAlt(""));
                    String triggerSrc = dataJson.optString(StringDecryptor.decryptStringAlt(""));

                    SceneAdPath path = new SceneAdPath(triggerSrcType, triggerSrc);
                    SceneAdSdk.showQzxSignIn(notifyMessage, path);

                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
