/*
 * Describes the transformations a request can take as a closed hierarchy of outline styles
 * (per-corner rounding, border) and clip shapes (circle, bitmap mask, none), so code that handles
 * them can match on every case.
 */
package com.obraren.tool.image.transformation

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import com.obraren.step_obraren.StringDecryptor

sealed class ImageTransformation {
    sealed class Outline: ImageTransformation() {
        /**
         * 圆角 v2
         * [topLeft], [topRight], [bottomLeft], [bottomRight] 分别是左上，右上，左下，右下的圆角半径
         */
        class RoundedCorners2(
            @IntRange(from = 0, to = 180)
            val topLeft: Int,
            val topRight: Int,
            val bottomLeft: Int,
            val bottomRight: Int,
        ): Outline() {
            /**
             * Applies one radius to all four corners, so RoundedCorners2(8) gives 8 on each and no
             * argument gives 10.
             */
            constructor(@IntRange(from = 0, to = 180) radius: Int = 10):
                this(radius, radius, radius, radius)
        }
        /**
         * With the defaults the border has width 0 and a transparent color.
         */
        class Border(
            @IntRange(from = 0) val width: Int = 0,
            @ColorInt val color: Int = Color.TRANSPARENT,
        ): Outline()
    }

    /**
     * 大多数情况下用于对 Bitmap 的裁剪变换
     */
    sealed class Clip: ImageTransformation() {
        data class Circle(val radius: Int = 10): Clip() {
            override fun toString(): String {
                return StringDecryptor.decrypt("") + radius + ""
            }
        }

        class Mask(val mask: Bitmap?, val useAlpha: Boolean = false): Clip()
        object None: Clip()
    }
}
