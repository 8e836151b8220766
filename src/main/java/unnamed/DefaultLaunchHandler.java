/*
 * Ends the launch chain by logging the unclaimed launch JSON as a warning and returning false, so
 * the request counts as unhandled.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 启动链的最后一环：没有处理器认领的启动参数
 */
public class DefaultLaunchHandler extends BaseLaunchHandler {

    @Override
    public boolean tryLaunch(Context context, String launchJson) {
        LogUtils.logw(null, StringDecryptor.decryptStringAlt("") + launchJson);
        return false;
    }
}
