/*
 * Returns a device identifier and caches the first non-empty result in a static field. It tries
 * three things in order: an ad-service switch that turns the lookup off, a device ID from
 * DeviceIdProvider when ProxyChecker is enabled, and the system Settings.Secure value.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ProxyChecker;

public class AndroidIdHelper {

    private static String cachedAndroidId = "";

    public static String getAndroidId(Context context) {

        // A cached value short-circuits everything, so turning the disable switch on later does
        // not clear an ID that was already returned.
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }

        // While disabled, this returns the empty string and caches nothing, so each call checks
        // the switch again.
        if (ModuleRouter.getInstance().getAdService().isDisableAndroidId()) {
            LogUtils2.debug(StringDecryptor.decryptStringAlt(""));
            return "";
        }

        if (ProxyChecker.isEnabled()) {
            String deviceId = DeviceIdProvider.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                cachedAndroidId = deviceId;
            }
        }

        // The system lookup runs only when the proxy step left the cache empty, and it is skipped
        // when the context is null.
        if (context != null && TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decryptStringAlt(""));
        }

        return cachedAndroidId;
    }

}
