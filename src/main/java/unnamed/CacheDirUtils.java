package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Utility for obtaining cache directories. It provide convenience method to obtain appropriate to purpose cache
 * directories. It obtain <b>external cache dir</b> as preferred (external storage is available and application has
 * appropriate permission), otherwise obtain <b>internal cache dir</b> (can be used always).
 *
 */
public final class CacheDirUtils {

    private static final String CACHE_DIR_NAME = "uil-images";
    private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    private CacheDirUtils() {
    }

    public static File getSubDirectory(Context context, String path) {
        File appCacheDir = getDefaultCacheDirectory(context);
        File appSubDir = new File(appCacheDir, path);
        if (appSubDir.exists()) {
            return appSubDir;
        } else {
            if (appSubDir.mkdir()) {
                return appSubDir;
            }
        }
        return appCacheDir;
    }

    public static File getExternalDirectory(Context context, String parent, boolean preferExternal) {
        // Try to use external if it is preferable
        File externalDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())
                && hasStoragePermission(context)) {
            externalDir = new File(Environment.getExternalStorageDirectory(), parent);
        }
        if (externalDir != null && (externalDir.exists() || externalDir.mkdirs())) {
            return externalDir;
        } else {
            return context.getCacheDir();
        }
    }

    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * <i>("/Android/data/[app_package_name]/cache")</i> if card is mounted and app has appropriate permission.
     * Else - Android defines cache directory on device's file system.
     *
     * @param context Application context
     * @param preferExternal Whether prefer external location for cache
     * @return Cache {@link File directory}.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            externalStorageState = "";
        } catch (IncompatibleClassChangeError e) {
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)
                && hasStoragePermission(context)) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Logger3.logWarning("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    public static File getDefaultCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    private static boolean hasStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    private static File getExternalCacheDirectory(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Logger3.logWarning("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger3.logInfo("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }


    public static File getExternalOrCacheDirectory(Context context, String cacheName) {
        // Try to use external if it is preferable
        File externalDir = null;
        if (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())
                && hasStoragePermission(context)) {
            externalDir = new File(Environment.getExternalStorageDirectory(), cacheName);
        }
        if (externalDir != null && (externalDir.exists() || externalDir.mkdirs())) {
            return externalDir;
        } else {
            return context.getCacheDir();
        }
    }

    public static File getImageCacheDirectory(Context context) {
        return CacheDirUtils.getSubDirectory(context, CACHE_DIR_NAME);
    }
}
