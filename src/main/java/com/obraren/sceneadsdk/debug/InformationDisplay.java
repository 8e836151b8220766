/*
 * Builds a debug menu entry that, when run, shows a dialog with the product id, activation
 * channel, natural-traffic flag, Android id and privacy-consent flag.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;

/**
 * 调试菜单：展示 SDK 与设备信息
 */
public class InformationDisplay {

    public static DebugModel createDebugModel(Activity activity) {
        // The values are read inside the lambda, so each run of the entry shows their state at
        // that moment rather than when the model was created.
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_info_title), () -> {
            DeviceActivateManager activateManager = DeviceActivateManager.getInstance();
            String text = activity.getString(R.string.debug_info_format,
                    SceneAdSdk.getPrdid(),
                    activateManager.getActivityChannel(),
                    String.valueOf(activateManager.isNature()),
                    Machine.getAndroidId(activity),
                    String.valueOf(DeviceActivateManager2.getInstance().isPrivacyAgreed()));
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.debug_info_title)
                    .setMessage(text)
                    .setPositiveButton(R.string.device_ok, null)
                    .show();
        });
    }
}
