/*
 * Mutable settings for one image load. build() passes them to a new GlideImageRequest in a fixed
 * order and returns it, ready for into(). A null placeholder or error leaves the choice of default
 * to GlideImageRequest.
 */
package com.obraren.tool.image.api

import com.obraren.tool.image.glide.GlideImageRequest
import com.obraren.tool.image.transformation.ImageTransformation

/**
 * 图片请求的配置：图片来源、占位图、错误图、优先级、变换与尺寸，build() 交给 Glide 请求
 */
class ImageApiBuilder {
    var model: Any? = null
    var placeholder: Any? = null
    var error: Any? = null
    var priority: Int = 0
    var transformation: ImageTransformation? = null
    var width: Int = 0
    var height: Int = 0

    fun build(): ImageRequestApi {
        val request: ImageRequestApi = GlideImageRequest()
            .load(model)
            .placeholder(placeholder)
            .error(error)
            .withPriority(priority)
        transformation?.let { request.transform(it) }
        // The size is overridden only when both sides are positive; with width 100 and height 0,
        // the source size stays.
        if (width > 0 && height > 0) {
            request.override(width, height)
        }
        return request
    }
}
