/*
 * Draws on a bitmap through a Canvas, first making a mutable copy if needed, so callers must use
 * the returned bitmap, which may be a new object.
 */
package com.obraren.tool.base.ext

import android.graphics.Bitmap
import android.graphics.Canvas

/** 在位图上绘制，不可变的位图会先复制出一份可变的位图 */
fun Bitmap.drawOn(action: Canvas.() -> Unit): Bitmap {
    val bitmap = when (isMutable) {
        true -> this
        false -> copy(config ?: Bitmap.Config.ARGB_8888, true)
    }
    val canvas = Canvas(bitmap)
    action(canvas)
    canvas.setBitmap(null)
    return bitmap
}
