/*
 * Static helpers that read device, locale, network, telephony and display facts from Android
 * system services and build properties, and that also copy to and read the clipboard and request a
 * phone permission. Most names passed to system services, reflection, resources and settings come
 * from StringDecryptor.decryptStringAlt, either at class load or at call time. Two static caches
 * hold the status-bar height and the device identifier once read, so later calls skip the system
 * lookup. detectDeviceType reads system properties by two routes: through getSystemProperty's
 * reflection on newer releases, or by parsing a properties file under the system root directory on
 * older ones. It maps what it finds to the RESULT_ constants.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringDecryptor;
import unnamed.ConfigStore;

public class DeviceInfoUtils {

    /**
     * -1 means the height has not been read yet. getStatusBarHeight stores its first successful
     * lookup here and returns it on later calls, while a failed lookup leaves -1 so the next call
     * tries again.
     */
    private static int cachedStatusBarHeight = -1;
    /**
     * Empty means nothing is cached. getImei returns this value only when it is non-empty, so an
     * empty or null result from the telephony service is looked up again on the next call.
     */
    private static String cachedImei = "";

    /**
     * True only when Build.BRAND equals EXPECTED_BRAND exactly, with case counting. EXPECTED_BRAND
     * is a static field set during class initialization, so it already holds its value before any
     * call reaches this method.
     */
    public static boolean matchesBuildBrand() {
        return getDeviceBrand()
                .equals(EXPECTED_BRAND);
    }

    /**
     * Looks up a class, and a method on it that takes two Strings, by reflection, with both names
     * from the decryptor. It then invokes that method with the Class object as receiver, passing
     * the key and the default. Any failure, from a missing class to an invocation error, yields
     * defaultValue, so a caller that passes "" as the default sees a lookup error the same as an
     * unset property.
     */
    private static String getSystemProperty(String propertyName, String defaultValue) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName(StringDecryptor.decryptStringAlt(""));
            @SuppressWarnings("rawtypes")
            Method getString = clz.getMethod(StringDecryptor.decryptStringAlt(""), String.class, String.class);
            // The result is cast to String; a non-String return value would throw
            // ClassCastException, which the catch below turns into defaultValue.
            return (String) getString.invoke(clz, propertyName, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Sets the given view's height to the status-bar height so the view can act as a spacer for
     * the bar. Below KitKat, or when the view has no layout params yet (for example before it is
     * added to a parent), nothing changes.
     */
    public static void applyStatusBarHeight(Context context, View statusBarPlaceHolderView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = statusBarPlaceHolderView.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context);
            if (lp != null) {
                lp.height = statusBarHeight;
                // Passing the params back through setLayoutParams requests a new layout; changing
                // lp.height alone would not re-measure the view.
                statusBarPlaceHolderView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Reports whether the active network exists and is connected, looking up the service through
     * the application context; a null context or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        if(context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decryptStringAlt(""));
                if (null != cm) {
                    NetworkInfo net_info = cm.getActiveNetworkInfo();
                    ret = (null != net_info) && net_info.isConnected();
                }
            } catch(NoSuchFieldError err) {
                err.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Builds a language-country tag by passing two lower-cased parts to a decrypted format
     * pattern. The parts are the default locale's language plus the SIM country when there is one,
     * and otherwise the locale's own country. For example, language "en" with SIM country "GB"
     * passes "en" and "gb" to the format.
     */
    public static String getLocaleTag(Context context) {
        Locale locale = Locale.getDefault();
        String code = null;
        try {
            // 优先从sim卡中获取语言和国家信息
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if(telephonyManager != null) {
                code = telephonyManager.getSimCountryIso();
                // An empty SIM country leaves code as "", which the check below treats the same as
                // null and replaces with a tag built from the locale's country.
                if((code != null) && (!code.equals(""))) {
                    code = String.format(StringDecryptor.decryptStringAlt(""), locale.getLanguage().toLowerCase(), code.toLowerCase());
                }
            }
        } catch(Throwable ignored) {
        }
        if((code == null)||(code.equals(""))) {
            // 从设备系统获取语言和国家信息
            code = String.format(StringDecryptor.decryptStringAlt(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if(code == null) {
            code = StringDecryptor.decryptStringAlt("");
        }
        return code;
    }

    public static String getDeviceModel(){
        return Build.MODEL;
    }

    /**
     * True only when there is an active, connected network whose type is TYPE_WIFI. Unlike
     * isNetworkAvailable, this uses the passed context directly and catches every Exception,
     * logging it and returning false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        if(context != null) {
            try {
                ConnectivityManager con = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));

                if(con != null) {
                    NetworkInfo activeNetInfo = con.getActiveNetworkInfo();
                    if ((activeNetInfo != null) && (activeNetInfo.isConnected())) {
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            result = true;
                        }
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                return result;
            }
        }
        return result;
    }

    /**
     * Returns the short, non-daylight display name of the default zone in the default locale;
     * getTimeZoneId returns the zone's ID instead.
     */
    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Returns "" without reading settings while DeviceActivateManager2 reports itself enabled.
     * Otherwise it reads the secure setting named by the decryptor, and a null context gives null,
     * so callers must handle both "" and null.
     */
    public  static String getAndroidId(Context context) {
        if (DeviceActivateManager2.getInstance().isEnabled()){
            return "";
        }
        return context != null ? Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decryptStringAlt("")) : null;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Resolves a resource identifier from three decrypted name, type and package parts. Only when
     * that first lookup finds one (non-zero) does it resolve a second identifier and return that
     * dimension's pixel size; otherwise it returns 0.
     */
    public static int getStatusBarHeightResource(Context context) {
        int resId = context.getResources().getIdentifier(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        if(resId != 0) {
            resId = context.getResources().getIdentifier(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * Sets the clipboard text through the plain-text ClipboardManager.setText call. Any failure,
     * including a null service, is swallowed, so the copy then does nothing.
     */
    public static void copyToClipboard(Context context, String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(StringDecryptor.decryptStringAlt(""));
            clipboard.setText(content);
        } catch(Exception ignored) {
        }
    }

    /**
     * On Marshmallow and later, requests the decrypted permission with request code 0, but only
     * when it is not granted yet. Earlier releases do nothing, and a null activity is ignored. The
     * user's answer arrives in the activity's onRequestPermissionsResult.
     */
    public static void requestPhonePermission(Activity activity) {
        if(activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int permissionCheck = ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecryptor.decryptStringAlt(""));
            if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{StringDecryptor.decryptStringAlt("")}, 0);
            }
        }
    }

    /**
     * These are the outcomes detectDeviceType returns. Callers compare against these numbers, so
     * changing them changes the meaning of every comparison.
     */
    public static final int RESULT_CLEAN = 1;
    public static final int RESULT_PARTIAL = 2;
    public static final int RESULT_MODIFIED = 3;
    public static final int RESULT_UNKNOWN = 4;
    public static final int RESULT_SUSPICIOUS = 5;

    /**
     * Property keys and values used by detectDeviceType, all decrypted once at class load. Which
     * result is returned depends on which of these keys are present.
     */
    private static final String ROOT_PROP_KEY_1 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_2 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_3 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_VALUE_A = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_VALUE_SUBSTR = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_4 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_5 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_6 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_7 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_8 = StringDecryptor.decryptStringAlt("");
    private static final String ROOT_PROP_KEY_9 = StringDecryptor.decryptStringAlt("");

    private static final String EXPECTED_BRAND = StringDecryptor.decryptStringAlt("");

    /**
     * Classifies the device from system properties. Above N_MR1 it checks reflected properties in
     * the order MODIFIED, PARTIAL, SUSPICIOUS, while older releases read a file in the order
     * PARTIAL, SUSPICIOUS, MODIFIED. So a device that matches several groups can get a different
     * answer on each path. For example, with both ROOT_PROP_KEY_1 and ROOT_PROP_KEY_7 set, it
     * yields RESULT_MODIFIED on the first path but RESULT_PARTIAL on the second.
     */
    public static int detectDeviceType() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // getSystemProperty returns the "" default on any failure, so a lookup error counts as
            // the property being unset.
            if (!TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_7, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_8, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_9, ""))) {
                return RESULT_MODIFIED;
            }
            if (!TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_1, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_2, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_3, ""))) {
                return RESULT_PARTIAL;
            }

            // && binds tighter than ||, so the substring test applies only to ROOT_PROP_VALUE_A,
            // and any one of keys 4 to 6 being non-empty is enough on its own.
            String temp = getSystemProperty(ROOT_PROP_VALUE_A, "");
            if (!TextUtils.isEmpty(temp) && (temp.contains(ROOT_PROP_VALUE_SUBSTR)) ||
                    !TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_4, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_5, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(ROOT_PROP_KEY_6, ""))) {
                return RESULT_SUSPICIOUS;
            }
            return RESULT_CLEAN;
        } else {
            FileInputStream is = null;
            Properties properties = null;
            try {
                is = new FileInputStream(new File(Environment.getRootDirectory(), StringDecryptor.decryptStringAlt("")));
                properties = new Properties();
                properties.load(is);
                if(properties.getProperty(ROOT_PROP_KEY_1) != null
                        || properties.getProperty(ROOT_PROP_KEY_2) != null
                        || properties.getProperty(ROOT_PROP_KEY_3) != null) {
                    return RESULT_PARTIAL;
                }
                String temp = properties.getProperty(ROOT_PROP_VALUE_A);
                // The same precedence holds: either ROOT_PROP_VALUE_A is present and contains the
                // substring, or any of keys 4 to 6 merely exists.
                if ((properties.getProperty(ROOT_PROP_VALUE_A) != null)
                        && (temp.contains(ROOT_PROP_VALUE_SUBSTR))
                        || properties.getProperty(ROOT_PROP_KEY_4) != null
                        || properties.getProperty(ROOT_PROP_KEY_5) != null
                        || properties.getProperty(ROOT_PROP_KEY_6) != null) {
                    return RESULT_SUSPICIOUS;
                }
                if(properties.getProperty(ROOT_PROP_KEY_7) != null
                        || properties.getProperty(ROOT_PROP_KEY_8) != null) {
                    return RESULT_MODIFIED;
                }
                if(properties.getProperty(ROOT_PROP_KEY_9) != null) {
                    return RESULT_MODIFIED;
                }
                return RESULT_CLEAN;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream and clears the loaded entries on every path,
                // including the early returns inside the try.
                try {
                    if(is != null) {
                        is.close();
                    }
                    if (properties != null) {
                        properties.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return RESULT_CLEAN;
        }
    }

    /**
     * Returns the clipboard's current text, or null when the service or the text is absent. A null
     * context throws here, unlike most helpers in this class.
     */
    public static String getClipboardText(Context context) {
        String ret = null;

        ClipboardManager clip = (ClipboardManager)context.getSystemService(StringDecryptor.decryptStringAlt(""));
        if (clip != null && clip.getText() != null) {
            ret = clip.getText().toString();
        }

        return ret;
    }

    /**
     * Starts from a decrypted default and replaces it with the SIM operator code when the
     * telephony service is available. A null context or any failure keeps the default, but a
     * reachable service can still return an empty operator.
     */
    public static String getSimOperator2(Context context) {
        String simOperator = StringDecryptor.decryptStringAlt("");
        if(context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
                if(telephonyManager != null) {
                    simOperator = telephonyManager.getSimOperator();
                }
            } catch(Throwable ignored) {
            }
        }

        return simOperator;
    }

    public static String getTimeZoneId() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }

    /**
     * Joins the default display's width and height in pixels with a decrypted separator; a null
     * context or null service throws.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        windowManager.getDefaultDisplay().getMetrics(displaysMetrics);
        int screenWidth = displaysMetrics.widthPixels;
        int screenHeight = displaysMetrics.heightPixels;
        return screenWidth + StringDecryptor.decryptStringAlt("") + screenHeight;
    }

    /**
     * Reads a static-looking field on a reflected class (both named by the decryptor), turns its
     * value into an int through toString and parseInt, and resolves that resource to pixels.
     * newInstance needs the class to have an accessible no-arg constructor. A success is cached,
     * while any failure is logged and returns 0 without caching, so it is retried.
     */
    public static int getStatusBarHeight(Context context){
        if (cachedStatusBarHeight != -1){
            return cachedStatusBarHeight;
        }

        try {
            Class<?> c = Class.forName(StringDecryptor.decryptStringAlt(""));
            Object obj = c.newInstance();
            int x = Integer.parseInt(c.getField(StringDecryptor.decryptStringAlt("")).get(obj).toString());
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
            return cachedStatusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Prefers the SIM country in lower case. It falls back to the default locale's country when
     * telephony is missing, fails or reports an empty value. A null context fails inside the try
     * and takes the fallback too, and the result can still be "" when the locale has no country.
     */
    public static String getCountryIso(Context context) {
        String iso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if(telephonyManager != null) {
                iso = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch(Throwable ignored) {
        }
        if((iso == null) || (iso.equals(""))) {
            iso = Locale.getDefault().getCountry().toLowerCase();
        }
        return iso;
    }

    /**
     * Returns "" when the ConfigStore flag is on outside debug mode. Next it returns a cached
     * non-empty value, then "" on Android 10 and later. Only below that, and only with the
     * decrypted permission granted, does it query the telephony service, using getImei from Oreo
     * on and getDeviceId before it.
     */
    public static String getImei(Context context) {
        String resultImei = "";
        if (ConfigStore.isFlagEnabled() && !ConfigStore.isDebugMode()) {
            return resultImei;
        }
        if (!TextUtils.isEmpty(cachedImei)){
            return cachedImei;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return resultImei;
        }

        if(ContextCompat.checkSelfPermission(context, StringDecryptor.decryptStringAlt("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resultImei = telephonyManager.getImei();
            } else {
                resultImei = telephonyManager.getDeviceId();
            }
            // Whatever the service returned is cached, even null or empty, but the non-empty check
            // above ignores such a value, so it is queried again next time.
            cachedImei = resultImei;
        }

        return resultImei;
    }

    /**
     * Maps the active network to decrypted labels. Wi-Fi gets one label, the listed 3G-class
     * mobile subtypes another, and the listed 2G-class ones another. Any other mobile subtype,
     * such as LTE, gets a default label, and non-Wi-Fi, non-mobile types get their own. No active
     * network returns "", and any exception, such as a null service, is logged and leaves "".
     */
    public static String getNetworkType(Context context) {
        String result = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = StringDecryptor.decryptStringAlt("");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = networkInfo.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        result = StringDecryptor.decryptStringAlt("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        result = StringDecryptor.decryptStringAlt("");
                        break;
                    default:
                        result = StringDecryptor.decryptStringAlt("");
                        break;
                }
            } else {
                result = StringDecryptor.decryptStringAlt("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
