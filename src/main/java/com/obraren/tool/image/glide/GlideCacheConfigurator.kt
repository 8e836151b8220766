/*
 * Keeps the cache and default image settings in companion fields that configure fills in and every
 * instance shares.
 */
package com.obraren.tool.image.glide

import android.content.Context
import com.obraren.tool.image.api.CacheConfigurator

class GlideCacheConfigurator : CacheConfigurator {
    companion object {
        private const val DEFAULT_PLACEHOLDER_RES = 250

        var diskCacheName: String? = null
        var maxDiskCacheSize: Long = 200 * 1024 * 1024

        var errorRes: Int? = null

        var placeholderRes: Int = DEFAULT_PLACEHOLDER_RES
    }

    override fun configure(
        context: Context,
        diskCacheName: String?,
        maxDiskCacheSize: Long,
        placeholderRes: Int?,
        errorRes: Int?,
    ) {
        Companion.diskCacheName = diskCacheName
        Companion.maxDiskCacheSize = maxDiskCacheSize
        Companion.errorRes = errorRes
        // A null placeholder keeps the current value, which starts as DEFAULT_PLACEHOLDER_RES,
        // while the name, size and error resource are overwritten even with null.
        placeholderRes?.let { Companion.placeholderRes = it }
    }
}
