/*
 * Static helpers over the package manager and activity starting: the process name, install checks,
 * label and icon lookups, launching apps and opening the APK installer. launchApp and gotoInstall
 * both start their intent through startActivitySafely, which adds NEW_TASK and returns false in
 * place of throwing.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用相关工具
 */
public class AppUtils {

    public static String getCurProcessName(Context context) {
        // From API 28 Application.getProcessName answers directly. Older versions scan the running
        // processes for this pid and return null if none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            // Any exception, such as NameNotFoundException for a package that is not installed, is
            // reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivitySafely(context, intent);
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // NEW_TASK lets a context that is not an activity, such as the application, start an
            // activity. The flag is added to the caller's own intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 调起安装
     */
    public static boolean gotoInstall(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
        } catch (Exception e) {
            return false;
        }
        // The APK MIME type lets the system installer handle the view intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return startActivitySafely(context, intent);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getAllInstallPackage(Context context) {
        List<String> packages = new ArrayList<>();
        // Only package names are collected; flags 0 asks for no extra package data.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }
}
