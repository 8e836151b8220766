package unnamed;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.AppUtils2;

/**
 * Opens another installed app by its package name.
 */
public class AppLauncher {

    /**
     * @param appAhead whether the app comes to the front in its running task
     */
    public static void launchApp(String pkg, boolean appAhead) {
        Context context = Utils.getApp();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (appAhead) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        AppUtils2.startActivitySafely(context, intent);
    }

    public static void launchAppByName(String pkg) {
        AppUtils2.launchApp(Utils.getApp(), pkg);
    }
}
