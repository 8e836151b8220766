/*
 * Both extensions run the caller's block on a fresh ImageApiBuilder, build the request and load it
 * straight into the receiving view, so no settings carry over between calls.
 */
package com.obraren.tool.image.api

import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView

fun ShapeableImageView.loadShapeImage(block: ImageApiBuilder.() -> Unit) {
    ImageApiBuilder().apply {
        block.invoke(this)
    }.build()
        .into(this)
}

fun ImageView.loadImage(block: ImageApiBuilder.() -> Unit) {
    ImageApiBuilder().apply {
        block.invoke(this)
    }.build()
        .into(this)
}
