package com.obraren.sceneadsdk.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast sSingleToast;

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /**
     * 同一时刻只显示一个 toast
     */
    public static void showSingleToast(Context context, String text) {
        if (sSingleToast != null) {
            sSingleToast.cancel();
        }
        sSingleToast = makeText(context, text, Toast.LENGTH_SHORT);
        sSingleToast.show();
    }
}
