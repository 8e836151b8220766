/*
 * Static helpers around PackageManager, ActivityManager and process identity. The package queries
 * (version name and code, label, icon, install check, launch) catch failures and return a default
 * such as "", 0, null or false instead of throwing. Recents handling acts on the first entry of
 * getAppTasks() and can skip it when its base activity matches a class in an exception list, which
 * containsClassName checks. Process detection uses Application.getProcessName on Android P and
 * later; earlier versions try a file read and then a reflective call, and isMainProcess compares
 * that result with the application's declared processName.
 */
package com.obraren.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils2 {
    /**
     * 将应用屏蔽在最近任务列表中
     * android系统版本5.0以上生效
     */
    public static void hideFromRecents(Context context, List<Class<?>> exceptClassList) {

        try {
            // Any exception raised in this chain, including from a null context, is caught at the
            // bottom and only printed, so the caller cannot tell whether the task was hidden.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if (activityManager == null) {
                return;
            }

            // getAppTasks and AppTask exist only from API 21, so older versions return without any
            // change.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            // getAppTasks is called again for every check and for the final action, and only the
            // first task is ever examined.
            if (activityManager.getAppTasks() == null) {
                return;
            }
            if (activityManager.getAppTasks().size() == 0) {
                return;
            }

            if (activityManager.getAppTasks().get(0).getTaskInfo() == null) {
                return;
            }

            // The exception list is only consulted from API 23, where RecentTaskInfo.baseActivity
            // is read; on API 21 and 22 the task is hidden whatever exceptClassList holds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ComponentName componentName = (activityManager.getAppTasks().get(0)).getTaskInfo().baseActivity;
                LogUtils2.errorWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + componentName.getClassName());
                // A null list means no exceptions; matching is by substring, as described at
                // containsClassName.
                if (exceptClassList != null && containsClassName(componentName.getClassName(), exceptClassList)) {
                    LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                    return;
                }
            }

            LogUtils2.errorWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            // setExcludeFromRecents marks the whole task, not only the activity currently on top.
            activityManager.getAppTasks().get(0).setExcludeFromRecents(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans up to 10 running tasks and returns the top activity class of the first task whose top
     * or base activity belongs to this package. If none match, it falls back to the first task's
     * top activity, which may belong to another app. Returns null for a null or empty list, and
     * there is no catch here, so exceptions reach the caller.
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        String packageName = context.getPackageName();
        if (tasks != null && !tasks.isEmpty()) {
            int cnt = 0;
            for (int size = tasks.size(); cnt < size; ++cnt) {
                ActivityManager.RunningTaskInfo task = tasks.get(cnt);
                // Matching on baseActivity as well keeps a task that this app started but another
                // app's activity now covers.
                if (task.topActivity.getPackageName().equals(packageName)
                        || task.baseActivity.getPackageName().equals(packageName)) {
                    return tasks.get(cnt).topActivity.getClassName();
                }
            }
            return tasks.get(0).topActivity.getClassName();
        }
        return null;
    }

    /**
     * 将应用屏蔽在最近任务列表中
     * android系统版本5.0以上生效
     */
    public static void excludeFromRecents(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            if (activityManager == null) {
                return;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            if (activityManager.getAppTasks() == null) {
                return;
            }
            if (activityManager.getAppTasks().size() == 0) {
                return;
            }

            activityManager.getAppTasks().get(0).setExcludeFromRecents(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应用的versionName
     */
    public static String getVersionName(Context context, String packageName) {
        // "" is returned when the lookup fails, for example for a package that is not installed; a
        // manifest without versionName gives null instead.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Looks up a class and a static no-argument method, both named by decrypted strings, and
     * invokes it. initialize=false in Class.forName keeps static initializers from running. Any
     * Throwable, or a result that is not a String, yields null.
     */
    private static String getProcessNameReflect() {
        String processName = null;
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decryptStringAlt(""), false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(StringDecryptor.decryptStringAlt(""));
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            // ignored
        }
        return processName;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        // Returns null before touching PackageManager; an uninstalled package also ends as null
        // through the catch below.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo;
            applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 安全的跳转到另一个角色,当不存在处理该服务的程序报异常处理
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // True only if startActivity returned normally; an ActivityNotFoundException when nothing
        // handles the intent gives false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 以给定的数据和类型启动一个新任务中的Intent
     *
     * @param value   拼接到数据前缀后的内容
     * @param context
     */
    public static void startDataIntent(String value, Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity. The boolean from
        // startActivitySafely is discarded, so a failure is silent.
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decryptStringAlt(""));
        // setDataAndType sets both fields at once, because calling setData and setType separately
        // would clear whichever was set first; the URI is a decrypted prefix followed directly by
        // value.
        intent.setDataAndType(Uri.parse(StringDecryptor.decryptStringAlt("") + value), StringDecryptor.decryptStringAlt(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context, String packname) {
        // Failure returns null here, unlike getVersionName, which returns "".
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packname, 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取本应用中第一个匹配的activity类名
     */
    public static String queryOwnActivityName(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // A NameNotFoundException for the app's own package leaves pi null and makes the
            // method return null.
            pi = packageManager.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return null;
        }
        // Matches activities by a decrypted action and category, restricted to this package by
        // setPackage.
        Intent resolveIntent = new Intent(StringDecryptor.decryptStringAlt(""), null);
        resolveIntent.addCategory(StringDecryptor.decryptStringAlt(""));
        resolveIntent.setPackage(pi.packageName);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        // Takes the first resolved activity in the order queryIntentActivities returns.
        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            return className;
        }
        return null;
    }

    /**
     * Because contains is also checked, the equals test is redundant: a name matches when it
     * contains any listed class's fully qualified name, so "com.a.MainActivity" matches a listed
     * class named com.a.Main.
     */
    private static boolean containsClassName(String name, List<Class<?>> clzList) {
        for (Class<?> c : clzList) {
            if (name.equals(c.getName()) || name.contains(c.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads at most 256 bytes from a file whose path comes from StringDecryptor; any Throwable
     * yields null.
     */
    private static String readProcessNameFromFile() {
        String processName = null;
        FileInputStream is = null;
        try {
            byte[] buffer = new byte[256];
            is = new FileInputStream(StringDecryptor.decryptStringAlt(""));
            int r;
            int n = 0;

            // Stops at end of stream (-1), at the first zero byte, or when the buffer is full, so
            // trailing NUL padding is not copied into the name.
            while ((r = is.read()) > 0 && n < buffer.length) {
                buffer[n++] = (byte) r;
            }

            if (n > 0) {
                // The charset name is also decrypted; an unknown name throws and is caught below,
                // giving null.
                processName = new String(buffer, 0, n, StringDecryptor.decryptStringAlt(""));
            }
        } catch (Throwable e) {
            // ignored
        } finally {
            // Closing in finally releases the stream even when the read or decoding fails.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

    public static boolean launchApp(Context context, String packageName) {

        boolean flag = false;
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher activity or
            // one that is not installed; the exception startActivity then throws is caught and
            // reported as false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * 获取应用程序的Version Code
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            // Reads the int versionCode field and returns 0 when the lookup fails.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前进程名,首选读取文件方式,其次反射方式
     */
    public static String getProcessName() {
        try {
            // From API 28 the platform method answers directly; the file read and reflection are
            // fallbacks for earlier versions only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            String processName = readProcessNameFromFile();
            // Reflection is tried only when the file read gave null or "".
            if (TextUtils.isEmpty(processName)) {
                processName = getProcessNameReflect();
            }

            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // This is the process name declared for the application, which is the package name
            // unless the manifest sets another; "" is returned for a null context or on failure.
            return context.getApplicationContext().getApplicationInfo().processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // A null context gives false, but if either name cannot be determined the process is
        // treated as main.
        if (context == null) {
            return false;
        }

        String appProcessName = getAppProcessName(context);
        if (TextUtils.isEmpty(appProcessName)) {
            return true;
        }
        String processName = AppUtils2.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        // Exact string comparison, so a secondary process such as "pkg:remote" is not main.
        return appProcessName.equals(processName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean installed;
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // turns that into false; on API 30 and later, packages hidden by visibility rules also
            // report false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            installed = false;
        } else {
            installed = true;
        }
        return installed;
    }

}
