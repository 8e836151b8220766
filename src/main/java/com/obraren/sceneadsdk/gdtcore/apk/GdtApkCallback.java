package com.obraren.sceneadsdk.gdtcore.apk;

/**
 * Hears what GdtApkHelper found and what the user did in its dialog.
 */
public interface GdtApkCallback {

    void onApkStatus(GdtApkType.Type type);

    void onApkAction(GdtApkType.Type type);
}
