/*
 * Static shortcuts that fetch the DeviceInfoProvider instance for a Context and forward each query
 * to it unchanged, so callers never hold the provider themselves.
 */
package unnamed;

import android.content.Context;

/**
 * Device information
 *
 */
public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        return DeviceInfoProvider.getInstance(context).getDeviceId();
    }

    public static boolean isAllowed(Context context) {
        return DeviceInfoProvider.getInstance(context).isAllowed();
    }

    /**
     * The key is passed straight through, so any lookup or default behaviour for unknown keys
     * lives in the provider.
     */
    public static String getStringValue(Context context, String key) {
        return DeviceInfoProvider.getInstance(context).getStringValue(key);
    }

    public static String getChannel(Context context) {
        return DeviceInfoProvider.getInstance(context).getChannel();
    }

    public static String getSettingValue(Context context, String key) {
        return DeviceInfoProvider.getInstance(context).getSettingValue(key);
    }

}
