package com.obraren.sceneadsdk.gdtcore.apk;

/**
 * The exit dialog for apps that GDT ads downloaded: with no such app it reports NO_APP.
 */
public class GdtApkHelper {

    public static void showAppDialog(GdtApkCallback callback) {
        if (callback != null) {
            callback.onApkStatus(GdtApkType.Type.NO_APP);
        }
    }
}
