package com.obraren.tool.image

import android.app.Application
import androidx.annotation.DrawableRes

class ImageConfig private constructor() {
    var diskCacheName: String? = null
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
                ConfigSetter()
                    .configure(
                        application,
                        it.diskCacheName,
                        it.maxDiskCacheSize,
                        it.errorRes,
                        it.placeholderRes
                    )
            }
        }
    }
}
