/*
 * Collects one Glide load. load keeps the model, the other setters build up a RequestOptions step
 * by step, and into starts the load. Each setter returns this, so calls chain.
 */
package com.obraren.tool.image.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obraren.tool.image.api.ImageRequestApi
import com.obraren.tool.image.transformation.ImageTransformation

/**
 * [ImageRequestApi] on Glide; placeholder/error fall back to the values of [GlideCacheConfigurator]
 */
class GlideImageRequest : ImageRequestApi {
    private var model: Any? = null
    private var options = RequestOptions()

    override fun load(model: Any?): ImageRequestApi = apply { this.model = model }

    override fun placeholder(placeholder: Any?): ImageRequestApi = apply {
        // Only an Int resource id or a Drawable is used; null or any other type, such as a String,
        // falls back to GlideCacheConfigurator.placeholderRes.
        options = when (placeholder) {
            is Int -> options.placeholder(placeholder)
            is Drawable -> options.placeholder(placeholder)
            else -> options.placeholder(GlideCacheConfigurator.placeholderRes)
        }
    }

    override fun error(error: Any?): ImageRequestApi = apply {
        // Null falls back to GlideCacheConfigurator.errorRes. Any other type, or a fallback that
        // is neither Int nor Drawable, leaves the options as they were.
        val res = error ?: GlideCacheConfigurator.errorRes
        options = when (res) {
            is Int -> options.error(res)
            is Drawable -> options.error(res)
            else -> options
        }
    }

    override fun withPriority(priority: Int): ImageRequestApi = apply {
        // The int picks a Glide Priority by ordinal after clamping, so a value past the last
        // ordinal gets the last constant and a negative value gets the first.
        options = options.priority(Priority.values()[priority.coerceIn(0, Priority.values().size - 1)])
    }

    override fun transform(transformation: ImageTransformation): ImageRequestApi = apply {
        // Only RoundedCorners2 and Circle are applied. RoundedCorners2 passes its radii clockwise
        // from the top left, and any other transformation is ignored.
        when (transformation) {
            is ImageTransformation.Outline.RoundedCorners2 -> options = options.transform(
                GranularRoundedCorners(
                    transformation.topLeft.toFloat(), transformation.topRight.toFloat(),
                    transformation.bottomRight.toFloat(), transformation.bottomLeft.toFloat()
                )
            )
            is ImageTransformation.Clip.Circle -> options = options.transform(CircleCrop())
            else -> Unit
        }
    }

    override fun override(width: Int, height: Int): ImageRequestApi = apply {
        options = options.override(width, height)
    }

    override fun into(imageView: ImageView) {
        Glide.with(imageView).load(model).apply(options).into(imageView)
    }
}
