/*
 * Keeps one shared instance that holds two screen-sized bitmaps: a thumbnail of the bundled
 * guide_wallpaper drawable, and a copy of the current system wallpaper that is also saved as a
 * JPEG in app-private storage so it can be read back when the system one cannot be fetched.
 * setLiveWallpaper checks whether this app's own live wallpaper is already active. If it is not,
 * it fills both caches, raises a pending flag and launches a system picker for
 * LiveWallpaperService. resumeAppIfPending later clears that flag and brings the app's task to the
 * front once. refreshWallpaperCache re-measures the real display before refilling both bitmaps, so
 * call it before reading the getters.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.WindowManager;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class WallpaperHelper {


    /**
     * These start from the ScreenUtils values; refreshWallpaperCache overwrites them with the real
     * display size, which includes the system bars.
     */
    private int screenWidth = ScreenUtils.getScreenWidth();
    private int screenHeight = ScreenUtils.getScreenHeight();

    private Bitmap wallpaperBitmap;
    private Bitmap defaultBitmap;
    /**
     * Set just before the picker is launched and cleared in resumeAppIfPending, so each launch
     * leads to at most one bringAppToFront.
     */
    private boolean shouldBringToFront;

    private WallpaperHelper() {
    }

    /**
     * In the holder idiom the JVM builds the instance lazily and only once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final WallpaperHelper instance = new WallpaperHelper();
    }

    public static WallpaperHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Fills wallpaperBitmap by trying three sources in order: the system wallpaper drawable
     * cropped to screen size, then the previously saved file, then the bundled drawable. Whichever
     * wins is written back to the file at JPEG quality 70, so a later call still has a fallback if
     * the system wallpaper becomes unreadable.
     */
    private void cacheWallpaper(Context context) {
        File file = context.getFileStreamPath(StringDecryptor.decryptStringAlt(""));
        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        if (wallpaperManager != null) {
            try {
                Drawable drawable = wallpaperManager.getDrawable();
                // Only a BitmapDrawable yields a bitmap here. Any other drawable type, or an
                // exception from getDrawable, leaves the field as it was, and a bitmap kept from
                // an earlier call also skips the fallbacks below.
                if (drawable instanceof BitmapDrawable) {
                    wallpaperBitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) drawable).getBitmap(), screenWidth, screenHeight);
                }
            } catch (Exception e) {
            }
        }
        if (wallpaperBitmap == null && file.exists()) {
            wallpaperBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (wallpaperBitmap == null) {
            wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates the file, so it holds only the most recently chosen
            // bitmap.
            fileOutputStream = new FileOutputStream(file);
            wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadDefaultThumbnail(Context context) {
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        // extractThumbnail scales and centre-crops to the target size. On a 1080x2400 display the
        // result is 1080x2400 whatever the drawable's aspect ratio.
        defaultBitmap = ThumbnailUtils.extractThumbnail(defaultBitmap, screenWidth, screenHeight);
    }

    /**
     * Scans up to 200 running tasks for the first one whose base activity belongs to this package.
     * It calls moveTaskToFront four times on that task, then stops searching.
     */
    public static void bringAppToFront(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));

        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            if (taskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                manager.moveTaskToFront(taskInfo.id, 0);
                manager.moveTaskToFront(taskInfo.id, 0);
                manager.moveTaskToFront(taskInfo.id, 0);
                manager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }


    /**
     * getRealSize gives the full physical display size, so both cached bitmaps are cropped to the
     * whole screen rather than the app window.
     */
    public void refreshWallpaperCache(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        windowManager.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        loadDefaultThumbnail(context);
        cacheWallpaper(context);
    }

    /**
     * The flag is cleared before acting, so a repeated resume does nothing.
     */
    public void resumeAppIfPending(Context context) {
        if (shouldBringToFront) {
            shouldBringToFront = false;
            bringAppToFront(context);
        }
    }

    /**
     * Returns true only when a live wallpaper is set and its package is this app's. A static
     * wallpaper gives null info and therefore false.
     */
    public boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
        if (wallpaperManager == null) {
            return false;
        }
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        if (info != null) {
            return context.getPackageName().equals(info.getPackageName());
        }
        return false;
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    public Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }

    /**
     * Returns early if the wallpaper is already this app's. Otherwise it makes sure the thumbnail
     * and wallpaper caches exist before the picker opens.
     */
    public void setLiveWallpaper(Activity activity, int requestCode) {
        // 检测壁纸是否开启
        if (isLiveWallpaperActive(activity)) {
            return;
        }
        // 获取缩略图
        if (defaultBitmap == null) {
            loadDefaultThumbnail(activity);
        }
        try {
            // 设置回来的时候拉起app
            shouldBringToFront = true;
            //缓存壁纸
            cacheWallpaper(activity);
            // The intent carries this app's LiveWallpaperService as a component extra and is kept
            // out of the recent-apps list.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setAction(StringDecryptor.decryptStringAlt(""));
            intent.putExtra(StringDecryptor.decryptStringAlt(""),
                new ComponentName(activity.getPackageName(), LiveWallpaperService.class.getName()));
            // OPPO 机型使用第二个匹配的Activity
            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // On OPPO ROMs with more than one matching handler, the second match becomes the
            // explicit target. Everywhere else the system resolves the intent as usual.
            if (RomUtils.isOppo() && resolveInfos.size() > 1) {
                ActivityInfo activityInfo = resolveInfos.get(1).activityInfo;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
            }
            try {
                // The picker's outcome comes back to this activity's onActivityResult under
                // requestCode.
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                // If the picker cannot be started, the activity's own result is set to RESULT_OK
                // and shouldBringToFront stays raised.
                activity.setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
