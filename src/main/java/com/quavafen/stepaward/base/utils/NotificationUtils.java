/*
 * Checks whether the app may post notifications and opens a system settings screen where they can
 * be changed. isNotificationEnabled picks its method by release: true before KitKat, a reflective
 * AppOpsManager call before Nougat, and NotificationManagerCompat after that.
 * openNotificationSettings builds a new-task Intent whose action, extras and data are decrypted
 * strings. It picks the Intent's form first by isSpecialModel and then by release. The reflected
 * method and field names are decrypted once at class load.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.obraren.step_obraren.StringDecryptor;

public class NotificationUtils {

    private static final String LOOKUP_METHOD_NAME = StringDecryptor.decryptStringAlt("");
    private static final String LOOKUP_FIELD_NAME = StringDecryptor.decryptStringAlt("");


    /**
     * 适配方案：
     * 1，SDK < 19 直接返回true
     * 2，SDK < 24 通过AppOpsManager反射检查
     * 3，其余使用NotificationManagerCompat
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(LOOKUP_METHOD_NAME, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(LOOKUP_FIELD_NAME);

                // Reading the field with Integer.class as receiver works only for a static field;
                // otherwise get throws, and the catch reports false. The int read here is the
                // operation code passed on with the app's uid and package.
                int value = (int)opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode, and any reflection failure,
                // reports notifications as disabled.
                return ((int)checkOpNoThrowMethod.invoke(mAppOps,value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * True only when Build.MODEL exactly matches a decrypted model name, with case counting.
     */
    public static boolean isSpecialModel() {
        //特殊机型
        String version = Build.MODEL;
        return StringDecryptor.decryptStringAlt("").equals(version);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (isSpecialModel()) {
            intent.setAction(StringDecryptor.decryptStringAlt(""));
            intent.setData(Uri.fromParts(StringDecryptor.decryptStringAlt(""), context.getPackageName(), null));
        } else {

            //  android 8.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(StringDecryptor.decryptStringAlt(""));
                intent.putExtra(StringDecryptor.decryptStringAlt(""),
                        context.getPackageName());
                intent.putExtra(StringDecryptor.decryptStringAlt(""),
                        context.getApplicationInfo().uid);
            //android 5.1-7.1
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Releases above LOLLIPOP and below Oreo take this branch.
                intent.setAction(StringDecryptor.decryptStringAlt(""));
                intent.putExtra(StringDecryptor.decryptStringAlt(""), context.getPackageName());
                intent.putExtra(StringDecryptor.decryptStringAlt(""), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringDecryptor.decryptStringAlt(""));
                intent.setData(Uri.fromParts(StringDecryptor.decryptStringAlt(""), context.getPackageName(), null));
            }
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If no activity
        // handles the built intent, startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }
}
