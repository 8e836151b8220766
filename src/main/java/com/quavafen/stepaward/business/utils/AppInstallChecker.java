/*
 * Reports whether Android packages are installed by asking the PackageManager for their
 * PackageInfo. The three fixed checks each pass a package name from StringDecryptor to
 * isPackageInstalled.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obraren.step_obraren.StringDecryptor;

public class AppInstallChecker {
    public static boolean isFirstAppInstalled(Context context) {
        String packageName = StringDecryptor.decryptStringAlt("");
        return isPackageInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String pkg) {

        PackageInfo packageInfo = null;
        try {
            // An absent package makes getPackageInfo throw. The catch leaves packageInfo null, so
            // a missing package, or any other exception, yields false.
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean isSecondAppInstalled(Context context) {
        return isPackageInstalled(context, StringDecryptor.decryptStringAlt(""));
    }

    public static boolean isThirdAppInstalled(Context context) {
        return isPackageInstalled(context, StringDecryptor.decryptStringAlt(""));
    }

}
