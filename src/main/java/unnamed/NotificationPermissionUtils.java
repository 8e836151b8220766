/*
 * Reports whether the app's notifications are enabled and opens a settings screen for them. Below
 * KitKat it returns true. From KitKat up to N it reflects on AppOpsManager: it reads a static int
 * op field and calls a check method with that op, the app uid and the package name, and returns
 * true when the mode is MODE_ALLOWED. Any reflection failure returns false. From N up it asks
 * NotificationManagerCompat. openNotificationSettings picks the intent by device model first, then
 * by SDK level.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知权限工具类
 */
public class NotificationPermissionUtils {

    private static final String CHECK_METHOD_NAME = StringDecryptor.decryptStringAlt("");

    private static final String OP_FIELD_NAME = StringDecryptor.decryptStringAlt("");

    /**
     * 通知是否可用
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (sdkInt < Build.VERSION_CODES.N) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(
                    StringDecryptor.decryptStringAlt(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            //AppOps类
            Class appOpsClass;
            try {
                // Resolves the same class as AppOpsManager.class, so the field and method lookups
                // below run against AppOpsManager.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // 通过反射读取操作码并检查该操作的模式
                Field opField = appOpsClass.getDeclaredField(OP_FIELD_NAME);
                Method checkMethod = appOpsClass.getMethod(CHECK_METHOD_NAME, int.class,
                        int.class, String.class);
                // The field is static, so Field.get ignores its argument and returns the op value.
                int value = (int) opField.get(Integer.class);
                return ((int) checkMethod.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * 是否是特殊的机型
     */
    public static boolean isSpecialModel() {
        // Exact, case-sensitive match of the device model against one decrypted name.
        return StringDecryptor.decryptStringAlt("").equals(Build.MODEL);
    }

    /**
     * 打开通知权限设置页面
     */
    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets this start an activity from a non-Activity context such as the
        // application.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A matching model skips the SDK checks and gets a package-scoped Uri from Uri.fromParts
        // with the app package.
        if (isSpecialModel()) {
            localIntent.setAction(StringDecryptor.decryptStringAlt(""));
            localIntent.setData(Uri.fromParts(StringDecryptor.decryptStringAlt(""),
                    context.getPackageName(), null));
            context.startActivity(localIntent);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(StringDecryptor.decryptStringAlt(""));
            localIntent.putExtra(StringDecryptor.decryptStringAlt(""), context.getPackageName());
            localIntent.putExtra(StringDecryptor.decryptStringAlt(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(StringDecryptor.decryptStringAlt(""));
            localIntent.putExtra(StringDecryptor.decryptStringAlt(""), context.getPackageName());
            localIntent.putExtra(StringDecryptor.decryptStringAlt(""), context.getApplicationInfo().uid);
        } else {
            localIntent.setAction(StringDecryptor.decryptStringAlt(""));
            localIntent.setData(Uri.fromParts(StringDecryptor.decryptStringAlt(""),
                    context.getPackageName(), null));
        }
        context.startActivity(localIntent);
    }
}
