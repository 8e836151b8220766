/*
 * Draws the wallpaper bitmap cached by WallpaperHelper, or its default bitmap when none is cached,
 * stretched over the whole surface. A new engine is created for each wallpaper instance. It
 * redraws whenever it becomes visible and whenever the surface changes size.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The app's live wallpaper: draws the wallpaper that {@link WallpaperHelper} cached (the
 * previous wallpaper, or the app's default picture) over the whole screen.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // Redrawing on visibility puts the picture back after the wallpaper has been
                // hidden.
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The surface's new size is passed to super first, then the picture is drawn at that
            // size.
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            WallpaperHelper helper = WallpaperHelper.getInstance();
            // The cached wallpaper is preferred. If both bitmaps are null, nothing is drawn.
            Bitmap bitmap = helper.getWallpaperBitmap() != null ? helper.getWallpaperBitmap() : helper.getDefaultBitmap();
            if (bitmap == null || holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while the surface isn't ready, and then the draw is skipped.
            if (canvas == null) {
                return;
            }
            try {
                // A null source rectangle takes the whole bitmap and scales it to the canvas
                // without keeping its aspect ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            } finally {
                // Unlocking in finally posts the canvas even if drawing throws. A canvas left
                // locked would block every later draw.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
