/*
 * Reads packaging channel data written into the installed APK with the Walle library. Every public
 * method first resolves the APK file from the context's ApplicationInfo.sourceDir. When no path is
 * found, it returns null, or the given default.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public final class WalleChannelReader {

    private WalleChannelReader() {}

    @Nullable
    public static com.meituan.android.walle.ChannelInfo getWalleChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return com.meituan.android.walle.ChannelReader.get(new File(apkPath));
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        String apkPath = null;
        // Any error while reading ApplicationInfo is swallowed and treated like a missing path.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            apkPath = applicationInfo.sourceDir;
        } catch (Throwable ignore) {

        }
        return apkPath;
    }

    /**
     * 获取分类渠道信息
     *
     * @param context 上下文
     * @param key     输入的 key
     * @return Key 不存在时返回 null，存在时返回 value
     */
    @Nullable
    public static String getChannelValue(@NonNull Context context, @NonNull String key) {
        Map<String, String> map = getAllChannelInfo(context);
        if (map == null) {
            return null;
        }
        // Returns null both when no channel map exists and when the key is absent from the map.
        return map.get(key);
    }

    /**
     * 获取预设渠道信息
     *
     * @param context 上下文
     * @return 无渠道信息时返回 null
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Passes null as the default, so an APK without channel info yields null.
        return getChannelOrDefault(context, null);
    }

    /**
     * 获取所有渠道信息
     *
     * @param context 上下文
     */
    @Nullable
    public static Map<String, String> getAllChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return com.meituan.android.walle.ChannelReader.getMap(new File(apkPath));
    }

    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultValue) {
        com.meituan.android.walle.ChannelInfo walleChannelInfo = getWalleChannelInfo(context);
        if (walleChannelInfo == null) {
            // The default is returned only when no channel info can be read; if the info exists,
            // its channel is returned as it is.
            return defaultValue;
        }
        return walleChannelInfo.getChannel();
    }

}
