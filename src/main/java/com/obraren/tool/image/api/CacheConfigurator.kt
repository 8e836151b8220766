package com.obraren.tool.image.api

import android.content.Context
import androidx.annotation.DrawableRes

interface CacheConfigurator {
    /**
     * 配置缓存
     *
     * [diskCacheName] 缓存名称，如果为 null，使用默认名称
     * [maxDiskCacheSize] 最大硬盘缓存，以字节为单位
     * [placeholderRes] 默认占位图资源（用于没有设置占位图的场景）
     * [errorRes] 默认错误图资源（用于没有设置错误图的场景）
     */
    fun configure(
        context: Context,
        diskCacheName: String?,
        maxDiskCacheSize: Long,
        placeholderRes: Int?,
        @DrawableRes errorRes: Int?,
    )
}
