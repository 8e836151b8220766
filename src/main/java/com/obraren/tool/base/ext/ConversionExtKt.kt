/*
 * Parses nullable strings to numbers, falling back to zero, and builds dp/px conversions on
 * SizeUtils that reuse those parsers.
 */
package com.obraren.tool.base.ext

import com.blankj.utilcode.util.SizeUtils

/**
 * 解析成功得到解析值，空字符串返回0，解析失败也返回0
 */
fun String?.parseIntOrZero(): Int = try {
    // Null and empty return 0 before any parsing. Other failures, such as "3.5" or "12px", are
    // caught and also give 0. The other three parsers follow the same pattern.
    if (this.isNullOrEmpty()) { 0 } else { this!!.toInt() }
} catch (e: Exception) { 0 }

/**
 * 解析成功得到解析值，空字符串返回0，解析失败也返回0
 */
fun String?.parseFloatOrZero(): Float = try {
    if (this.isNullOrEmpty()) { 0f } else { this!!.toFloat() }
} catch (e: Exception) { 0f }

/**
 * 解析成功得到解析值，空字符串返回0，解析失败也返回0
 */
fun String?.parseLongOrZero(): Long = try {
    if (this.isNullOrEmpty()) { 0L } else { this!!.toLong() }
} catch (e: Exception) { 0L }

/**
 * 解析成功得到解析值，空字符串返回0，解析失败也返回0
 */
fun String?.parseDoubleOrZero(): Double = try {
    if (this.isNullOrEmpty()) { 0.0 } else { this!!.toDouble() }
} catch (e: Exception) { 0.0 }

/**
 * 将px字符串转换为 dp
 */
fun String.pxStringToDp() = SizeUtils.px2dp(this.parseFloatOrZero())

/**
 * 将dp字符串转换为px
 */
fun String.dpStringToPx() = SizeUtils.dp2px(parseFloatOrZero())

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
fun dpToPx(dp: Float) = SizeUtils.dp2px(dp)

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun pxToDp(px: Float) = SizeUtils.px2dp(px)
