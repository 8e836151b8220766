package com.obraren.tool.image.api

import android.widget.ImageView
import com.obraren.tool.image.transformation.ImageTransformation

interface ImageRequestApi {
    /**
     * [model] 加载模型：
     *
     * URL：网络地址
     *
     * File：本地文件
     *
     * Int：Drawable 资源 id
     */
    fun load(model: Any?): ImageRequestApi

    /**
     * 占位图
     *
     * [placeholder] 占位符可以是：URL、Bitmap、File、Drawable resource id
     */
    fun placeholder(placeholder: Any?): ImageRequestApi

    /**
     * 错误图
     *
     * [error] 错误符可以是：URL、Bitmap、File、Drawable resource id
     */
    fun error(error: Any?): ImageRequestApi

    /**
     * 加载优先级
     */
    fun withPriority(priority: Int): ImageRequestApi

    /**
     * 变换（裁剪相关变换和 outline）
     */
    fun transform(transformation: ImageTransformation): ImageRequestApi

    /**
     * 在加载之前调用并以 [width][height] 覆盖尺寸
     */
    fun override(width: Int, height: Int): ImageRequestApi

    /**
     * 构建并加载图片到目标 View
     */
    fun into(imageView: ImageView)
}
