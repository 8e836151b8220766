/*
 * Gives subclasses a helper that normalizes a bitmap's pixel format before further work, taking a
 * bitmap from the pool only when a conversion is needed.
 */
package com.obraren.tool.image.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Bitmap 变换配置
 */
abstract class ConfigAwareTransformation : BitmapTransformation() {
    // fallback to default config
    private fun selectConfig(bitmap: Bitmap) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16 == bitmap.config) {
            // Kept only on API 26 and later when the source is already RGBA_F16; every other
            // format falls back to ARGB_8888.
            Bitmap.Config.RGBA_F16
        } else {
            Bitmap.Config.ARGB_8888
        }

    protected fun transform(pool: BitmapPool, bitmap: Bitmap): Bitmap {
        val config = selectConfig(bitmap)

        if (config == bitmap.config) {
            return bitmap
        }

        // For example, an RGB_565 bitmap yields a same-sized ARGB_8888 pool bitmap with the source
        // drawn at the origin.
        val copy = pool.get(bitmap.width, bitmap.height, config)
        val canvas = Canvas(copy)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        return copy
    }
}
