/*
 * Reads device and environment facts: the user agent, device ids, connectivity, developer and ADB
 * settings, install time and last known location. The id, install-time and location readers catch
 * exceptions and return null or 0, so callers must handle missing values.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class Machine {

    public static String getUserAgentHttp() {
        // Both user-agent methods read the same http.agent system property, so they return the
        // same value, which is null if the property is unset.
        return System.getProperty("http.agent");
    }

    public static String getUserAgentWeb() {
        return System.getProperty("http.agent");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException, for example without the phone-state permission, is caught and
            // gives null.
            return tm != null ? tm.getDeviceId() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceAndroidId(Context context) {
        return getAndroidId(context);
    }

    public static boolean isNetworkOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        // A missing setting defaults to 0 and counts as off, and any nonzero value counts as on;
        // the same rule applies to ADB below.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static long getInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is epoch milliseconds and stays the same across updates. Any
            // failure gives 0.
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return {纬度, 经度}，取不到时为 null
     */
    @SuppressLint("MissingPermission")
    public static double[] getLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            // getProviders(true) lists only enabled providers, and the first one with a cached fix
            // wins. No new fix is requested, so the result may be old, and a missing location
            // permission ends in null.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
