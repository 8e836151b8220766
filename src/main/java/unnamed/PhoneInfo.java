/*
 * Static holder for a Context and a TelephonyManager that answers network-operator and device-id
 * queries. init must run first; otherwise getNetworkOperator returns null and getDeviceId returns
 * "UNKNOWN".
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PhoneInfo {
    private static TelephonyManager telephonyManager;
    private static Context appContext;

    public static void init(Context context) {
        // The given context is kept in a static field for the life of the process.
        appContext = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetworkOperator(){
        return telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
    }

    public static String getDeviceId() {
        String deviceId = null;

        try {
            // The permission is checked at each call through PackageManager, so a grant made after
            // init is seen.
            if (appContext != null
                    && PackageManager.PERMISSION_GRANTED == appContext.getPackageManager().checkPermission(
                    android.Manifest.permission.READ_PHONE_STATE, appContext.getPackageName())) {
                if (telephonyManager != null) deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception ex) {
        }

        // An exception, a missing permission and a null result all end as "UNKNOWN", so this
        // method never returns null.
        if (deviceId == null) deviceId = "UNKNOWN";

        return deviceId;
    }
}
