/*
 * Opens the debug menu after asking for one permission, and builds the menu only once that
 * permission is granted. Three of its five models are click entries that open the log switch page,
 * the ad show page and the check page; the other two come from InformationDisplay and
 * InformationEdit. If the permission is denied, the user only sees a toast.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.debugtools.DebugToolRegistry;
import com.obraren.debugtools.DebugToolReset;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class DebugEntry {
    private final Activity activity;
    /**
     * Set only when the permission is granted, so it stays null until then and is replaced on each
     * later grant.
     */
    private DebugToolRegistry menu;

    public DebugEntry(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissionsAndShow() {
        // The rationale callback always asks again, so the user is prompted again instead of being
        // shown an explanation first.
        PermissionUtils.permission(StringDecryptor.decryptStringAlt("")).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                shouldRequest.again(true);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                DebugModel debugInfo = InformationDisplay.createDebugModel(activity);
                DebugModel infoEdit = InformationEdit.createDebugModel(activity);

                // The menu is rebuilt from the SDK application on every grant, and the models
                // appear in the order they are added here.
                menu = DebugToolReset.reset(SceneAdSdk.getApplication())
                        .addModel(DebugModel.newDebugModel(activity, StringDecryptor.decryptStringAlt(""), () -> showLogPage()))
                        .addModel(debugInfo)
                        .addModel(infoEdit)
                        .addModel(
                                DebugModel.newDebugModel(activity, StringDecryptor.decryptStringAlt(""), () -> showAdShowDebug())
                        )
                        .addModel(
                                DebugModel.newDebugModel(activity, StringDecryptor.decryptStringAlt(""), () -> showCheckDebug())
                        );

                menu.openPage();
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                ToastUtils.showSingleToast(activity, StringDecryptor.decryptStringAlt(""));
            }

            private void showLogPage() {
                new ADLogPageDebug(activity).show();
            }

            private void showAdShowDebug() {
                new AdShowDebug(activity).show();
            }

            private void showCheckDebug() {
                new CheckShowDebug(activity).show();
            }
        }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                // The permission helper's own activity is made full screen while the request runs.
                ScreenUtils.setFullScreen(activity);
            }
        }).request();
    }
}
