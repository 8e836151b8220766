/*
 * Collects device, network, SIM, display and ROM details and gives clipboard and permission
 * helpers, all as static methods that callers may use in any order. Service names, property keys
 * and labels all come from StringDecryptor at call or class-load time. Several values are cached
 * in static fields: the user agent, the IMEI and the status bar height. ROM detection reads system
 * properties through the reflective getSystemProperty on newer releases, and a build properties
 * file on older ones.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceUtils {
    /**
     * Match the literal values returned by getRomType.
     */
    public static final int ROM_TYPE_1 = 1;
    public static final int ROM_TYPE_2 = 2;
    public static final int ROM_TYPE_3 = 3;
    public static final int ROM_TYPE_4 = 4;
    public static final int ROM_TYPE_5 = 5;
    public static final int ROM_TYPE_6 = 6;

    /**
     * Cached user agent string, filled either by setUserAgent or by the first main-thread call to
     * getUserAgent.
     */
    private static String userAgent;
    /**
     * Cached IMEI; an empty or null value makes getImei query again.
     */
    private static String imei = "";
    /**
     * -1 means not yet measured; getStatusBarHeight stores the measured pixel size here.
     */
    private static int statusBarHeight = -1;

    /**
     * Keys A to M form groups that getRomType tests together: A–C give 2, D–G give 5, H–J give 3,
     * K–M give 6.
     */
    private static final String romPropertyKeyA = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyB = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyC = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyD = StringDecryptor.decryptStringAlt("");
    /**
     * Substring that key D's value must contain before key D counts toward type 5.
     */
    private static final String romPropertyValueHint = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyE = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyF = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyG = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyH = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyI = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyJ = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyK = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyL = StringDecryptor.decryptStringAlt("");
    private static final String romPropertyKeyM = StringDecryptor.decryptStringAlt("");

    // Reads a system property through reflection, falling back to the default on any failure.
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clz = Class.forName(StringDecryptor.decryptStringAlt(""));
            Method get = clz.getMethod(StringDecryptor.decryptStringAlt(""), new Class[]{String.class, String.class});
            // The receiver argument is passed as the Class object; for a static method invoke
            // ignores it.
            return (String) get.invoke(clz, new Object[]{key, defaultValue});
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getSimOperator(Context context) {
        // Default returned when context is null or the telephony lookup throws.
        String sim = StringDecryptor.decryptStringAlt("");
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
                sim = tm.getSimOperator();
            }
            return sim;
        } catch (Throwable e) {
            return sim;
        }
    }

    public static String getWifiSsid(Context context) {
        String wifiInfo;
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decryptStringAlt(""));
        manager.getWifiState();
        WifiInfo info = manager.getConnectionInfo();
        if (info != null) {
            // Every occurrence of the decoded substring is removed from the SSID; a missing
            // connection info yields null rather than an empty string.
            wifiInfo = info.getSSID().replace(StringDecryptor.decryptStringAlt(""), "");
        } else {
            wifiInfo = null;
        }
        return wifiInfo;
    }

    public static String getLocaleString(Context context) {
        Locale locale = Locale.getDefault();
        String sim = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if (tm != null) {
                sim = tm.getSimCountryIso();
                // When the SIM country is present the result pairs the lowercase locale language
                // with the SIM country; otherwise the fallback below uses the locale's own
                // country.
                if (sim != null && !sim.equals("")) {
                    sim = String.format(StringDecryptor.decryptStringAlt(""), new Object[]{locale.getLanguage().toLowerCase(), sim.toLowerCase()});
                }
            }
        } catch (Throwable th) {
        }
        if (sim == null || sim.equals("")) {
            sim = String.format(StringDecryptor.decryptStringAlt(""), new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
        }
        if (sim == null) {
            sim = StringDecryptor.decryptStringAlt("");
        }
        return sim;
    }

    public static String getSimCountryCode(Context context) {
        String sim = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if (tm != null) {
                // A null ISO makes toLowerCase throw, which the catch absorbs so the locale
                // country is used instead.
                sim = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable th) {
        }
        if (sim == null || sim.equals("")) {
            return Locale.getDefault().getCountry().toLowerCase();
        }
        return sim;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecryptor.decryptStringAlt(""))).getDefaultDisplay().getMetrics(dm);
        // Width and height in pixels joined by a decoded separator, for example 1080 and 2340 with
        // the separator between them.
        return dm.widthPixels + StringDecryptor.decryptStringAlt("") + dm.heightPixels;
    }

    // Newer systems are checked via system properties, older ones via the build properties file.
    public static int getRomType() {
        // Above API 25 the check order is H–J, A–C, D–G, K–M; the file branch below checks A–C,
        // D–G, H–J, K–M, so a device matching two groups can get a different type depending on the
        // branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(getSystemProperty(romPropertyKeyH, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyI, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyJ, ""))) {
                return 3;
            }
            if (!TextUtils.isEmpty(getSystemProperty(romPropertyKeyA, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyB, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyC, ""))) {
                return 2;
            }
            // Key D only counts when its value contains the hint; keys E, F and G count on any
            // non-empty value.
            if ((!TextUtils.isEmpty(getSystemProperty(romPropertyKeyD, "")) && getSystemProperty(romPropertyKeyD, "").contains(romPropertyValueHint)) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyE, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyF, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyG, ""))) {
                return 5;
            }
            if (!TextUtils.isEmpty(getSystemProperty(romPropertyKeyK, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyL, "")) || !TextUtils.isEmpty(getSystemProperty(romPropertyKeyM, ""))) {
                return 6;
            }
            return 1;
        }
        FileInputStream file = null;
        Properties properties = null;
        try {
            // Reads a decoded file name under the system root directory; if it is missing or
            // unreadable the exception path ends at the final return of 1.
            file = new FileInputStream(new File(Environment.getRootDirectory(), StringDecryptor.decryptStringAlt("")));
            properties = new Properties();
            properties.load(file);
            // In this branch a key counts as soon as it is present, even with an empty value.
            if (properties.getProperty(romPropertyKeyA) != null || properties.getProperty(romPropertyKeyB) != null || properties.getProperty(romPropertyKeyC) != null) {
                return 2;
            }
            if ((properties.getProperty(romPropertyKeyD) != null && properties.getProperty(romPropertyKeyD).contains(romPropertyValueHint)) || properties.getProperty(romPropertyKeyE) != null || properties.getProperty(romPropertyKeyF) != null || properties.getProperty(romPropertyKeyG) != null) {
                return 5;
            }
            if (properties.getProperty(romPropertyKeyH) != null || properties.getProperty(romPropertyKeyI) != null || properties.getProperty(romPropertyKeyJ) != null) {
                return 3;
            }
            if (properties.getProperty(romPropertyKeyK) != null || properties.getProperty(romPropertyKeyL) != null || properties.getProperty(romPropertyKeyM) != null) {
                return 6;
            }
            // Returning from inside the try still runs the finally block, so each early return
            // closes the stream there too.
            try {
                file.close();
                properties.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
                if (properties != null) {
                    properties.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, meaning no group was detected.
        return 1;
    }

    /**
     * Sets the view's height to the status bar height from KitKat on; a view with no layout params
     * yet is left untouched.
     */
    public static void adjustViewToStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = getStatusBarHeight(context);
            if (lp != null) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(StringDecryptor.decryptStringAlt(""));
        intent.addCategory(StringDecryptor.decryptStringAlt(""));
        // Resolves the default activity for a decoded action and category.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo.activityInfo == null) {
            return null;
        }
        // A match on the decoded package name is reported as null, the same as no activity.
        if (resolveInfo.activityInfo.packageName.equals(StringDecryptor.decryptStringAlt(""))) {
            return null;
        }
        return resolveInfo.activityInfo.packageName;
    }

    public static String getNetworkType(Context context) {
        String strNetworkType = "";
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""))).getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            // Type 1 is the platform wifi type and type 0 the mobile type; any other connected
            // type gets a third label.
            if (info.getType() == 1) {
                strNetworkType = StringDecryptor.decryptStringAlt("");
            } else if (info.getType() == 0) {
                switch (info.getSubtype()) {
                    // Subtypes 1, 2, 4, 7 and 11 are the TelephonyManager codes for GPRS, EDGE,
                    // CDMA, 1xRTT and iDEN, grouped under one label.
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        strNetworkType = StringDecryptor.decryptStringAlt("");
                        break;
                    // Subtypes 3, 5, 6, 8, 9 and 10 are UMTS, EVDO 0, EVDO A, HSDPA, HSUPA and
                    // HSPA; any other subtype falls to the default label.
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                        strNetworkType = StringDecryptor.decryptStringAlt("");
                        break;
                    default:
                        strNetworkType = StringDecryptor.decryptStringAlt("");
                        break;
                }
            } else {
                strNetworkType = StringDecryptor.decryptStringAlt("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays empty if the service lookup throws.
        return strNetworkType;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decryptStringAlt(""));
                if (cm == null) {
                    return false;
                }
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                // True only when an active network exists and reports itself connected.
                if (networkinfo == null || !networkinfo.isConnected()) {
                    return false;
                }
                return true;
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
                if (cm == null) {
                    return false;
                }
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                // Requires the active network to be connected and of type 1, the wifi type.
                if (networkinfo == null || !networkinfo.isConnected() || networkinfo.getType() != 1) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getTimeZoneName() {
        // Short standard-time name, since daylight is false and 0 is TimeZone.SHORT.
        return TimeZone.getDefault().getDisplayName(false, 0);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Same lookup as getSecureSettingsAndroidId, but returns null for a null context instead of
     * throwing.
     */
    public static String getAndroidId(Context context) {
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decryptStringAlt(""));
        }
        return null;
    }

    public static String getSecureSettingsAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decryptStringAlt(""));
    }

    public static int getStatusBarHeight(Context context) {
        // A cached value, including 0, is returned without reflection.
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        try {
            Class localClass = Class.forName(StringDecryptor.decryptStringAlt(""));
            Object localObject = localClass.newInstance();
            // Reads an integer resource id from a static field of a reflectively loaded class,
            // then converts it to a pixel size.
            statusBarHeight = context.getResources().getDimensionPixelSize(Integer.parseInt(localClass.getField(StringDecryptor.decryptStringAlt("")).get(localObject).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reflection failed the field is still -1, so this returns 0 and the next call tries
        // again.
        return Math.max(statusBarHeight, 0);
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        int sdkver = Build.VERSION.SDK_INT;
        // API 29 and above return empty without checking permission or touching telephony.
        if (sdkver >= 29) {
            return "";
        }
        boolean hasPermit = ContextCompat.checkSelfPermission(context, StringDecryptor.decryptStringAlt("")) == PackageManager.PERMISSION_GRANTED;
        if (hasPermit) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if (sdkver >= 26) {
                // From API 26 getImei is used, below that getDeviceId; a null result is stored but
                // isEmpty treats it as uncached, so later calls query again.
                imei = manager.getImei();
                return imei;
            }
            imei = manager.getDeviceId();
            return imei;
        }
        return "";
    }

    public static void setUserAgent(String value) {
        // First non-empty value wins; later calls cannot replace it.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = value;
        }
    }

    public static String getUserAgent(Context context) {
        // A WebView must be created on the main thread, so calls from other threads return only
        // the cached value, which may be null.
        if (TextUtils.isEmpty(userAgent) && Looper.getMainLooper() == Looper.myLooper()) {
            try {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }

    public static void copyToClipboard(Context context, String textValue) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            // Any failure, such as a null manager, is silently ignored.
            cm.setText(textValue);
        } catch (Exception e) {
        }
    }

    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        // Returns null when the manager is missing or holds no text.
        if (cm == null || cm.getText() == null) {
            return null;
        }
        return cm.getText().toString();
    }

    public static String getRomInfo() {
        OSUtilsEx.ROM rom = OSUtilsEx.getRom();
        RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
        // A base version of -1 drops the middle part, giving "name version" instead of "name base
        // version".
        int version = rom.getBaseVersion();
        if (version == -1) {
            return romInfo.getName() + " " + romInfo.getVersion();
        }
        return romInfo.getName() + " " + version + " " + romInfo.getVersion();
    }

    public static void requestPermissionIfNeeded(Activity activity) {
        // Runtime permission requests only exist from API 23, and request code 0 is passed back to
        // the activity's result callback.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecryptor.decryptStringAlt("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{StringDecryptor.decryptStringAlt("")}, 0);
        }
    }

    public static int getNavBarHeight(Context context) {
        // A resource identifier of 0 means the named dimension does not exist, so the height is
        // reported as 0.
        if (context.getResources().getIdentifier(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")) != 0) {
            return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")));
        }
        return 0;
    }
}
