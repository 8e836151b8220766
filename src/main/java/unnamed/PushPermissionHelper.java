/*
 * Answers push-guide checks from shared state. The notification permission comes from
 * NotificationUtils with the app context, and the push switch and count come from ConfigStore's
 * flag and cached string.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.NotificationUtils;

/**
 * 推送引导的判断：通知权限是否打开、推送开关，以及渠道号（与桌面快捷方式一样，渠道 1-100 不引导）
 */
public class PushPermissionHelper {

    public static boolean isNotificationEnabled() {
        return NotificationUtils.isNotificationEnabled(Utils.getApp());
    }

    public static boolean isPushEnabled() {
        return ConfigStore.isFlagEnabled();
    }

    /**
     * Returns the cached string as is, which is empty when none is stored.
     */
    public static String getPushCount() {
        return ConfigStore.getCachedString();
    }
}
