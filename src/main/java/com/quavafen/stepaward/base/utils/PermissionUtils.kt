/*
 * Sends the user to the system page of app notification settings, naming this package through
 * EXTRA_APP_PACKAGE.
 */
package com.quavafen.stepaward.base.utils

import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

object PermissionUtils {

    /**
     * 打开本应用的通知设置页（传入launcher时由它打开，调用方可收到返回结果），然后执行onOpened
     */
    @JvmStatic
    fun requestPermission(
        activity: AppCompatActivity,
        onOpened: () -> Unit,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
        // onOpened runs as soon as the launch call returns, before the user leaves the settings
        // page, so it cannot see any change made there.
        onOpened()
    }
}
