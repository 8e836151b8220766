/*
 * Stores and reads string values in one private SharedPreferences file, opened again on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以键值保存字符串记录（SharedPreferences）
 */
public class StorageUtils {

    private static final String PREFS_NAME = "storage_utils";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
