/*
 * Builds, without showing, a dialog in the SceneSdkCustomDialog style whose only content is a
 * spinning ProgressBar; the back key cannot cancel it.
 */
package com.obraren.sceneadsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.obraren.sceneadsdk.R;

/**
 * 弹窗工具
 */
public class DialogUtils {

    /**
     * 加载中弹窗：一个转圈的进度条，不可取消
     */
    public static Dialog createProcessDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.SceneSdkCustomDialog);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        return dialog;
    }
}
