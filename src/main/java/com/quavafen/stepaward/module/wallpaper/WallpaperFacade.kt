/*
 * Static entry points, callable from Java through @JvmStatic, that forward wallpaper checks and
 * updates to the WallpaperHelper singleton.
 */
package com.quavafen.stepaward.module.wallpaper

import android.app.Activity
import android.content.Context

object WallpaperFacade {
    @JvmStatic
    fun canSetWallpaper(context: Context?): Boolean {
        return WallpaperHelper.getInstance().isLiveWallpaperActive(context)
    }

    @JvmStatic
    fun applyWallpaper(activity: Activity?, key: Int) {
        WallpaperHelper.getInstance().setLiveWallpaper(activity, key)
    }
}
