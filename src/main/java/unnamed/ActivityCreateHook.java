/*
 * Writes one log line per created activity, ending with the activity's class name. The private
 * constructor keeps the class static-only.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * SDK 在每个 Activity 创建时的钩子（ActivityLifecycleHandler 调用）
 */
public final class ActivityCreateHook {

    private ActivityCreateHook() {
    }

    public static void onActivityCreated(Activity activity) {
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + activity.getClass().getName());
    }
}
