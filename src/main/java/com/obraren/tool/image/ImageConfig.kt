/*
 * Builds the image settings through a receiver lambda and passes them straight on to the Glide
 * cache configurator, so one create call both returns an ImageConfig and stores its values.
 */
package com.obraren.tool.image

import android.app.Application
import androidx.annotation.DrawableRes
import com.obraren.tool.image.glide.GlideCacheConfigurator

class ImageConfig private constructor() {
    var diskCacheName: String? = null
    /**
     * Defaults to 200 × 1024 × 1024 = 209,715,200 bytes.
     */
    var maxDiskCacheSize: Long = 200 * 1024 * 1024

    var errorRes: Int? = null

    @DrawableRes
    var placeholderRes: Int? = null

    /**
     * 创建图片库配置
     */
    companion object {
        fun create(application: Application, block: ImageConfig.() -> Unit): ImageConfig {
            return ImageConfig().also {
                block.invoke(it)
                // Runs after block, so the values the caller set are the ones passed on.
                GlideCacheConfigurator()
                    .configure(
                        application,
                        it.diskCacheName,
                        it.maxDiskCacheSize,
                        it.placeholderRes,
                        it.errorRes
                    )
            }
        }
    }
}
