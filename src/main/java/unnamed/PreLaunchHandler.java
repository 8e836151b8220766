/*
 * Starts the launch chain by logging the incoming launch JSON at info level and always returning
 * false, so this handler never claims a request.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 启动链的第一环：记录收到的启动参数，交给后面的处理器
 */
public class PreLaunchHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String launchJson) {
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + launchJson);
        return false;
    }
}
