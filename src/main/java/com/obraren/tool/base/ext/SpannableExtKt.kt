/*
 * Styles text with colour or absolute-size spans over a matched substring, copies text without
 * spans, and parses colours with a fallback.
 */
package com.obraren.tool.base.ext

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt

import com.obraren.step_obraren.StringDecryptor

/**
 * 如果未找到string则不执行操作
 */
fun SpannableStringBuilder.setForegroundColor(string: String, c: String) = apply {
    // Only the first occurrence gets the span, because indexOf returns the first match: in
    // "a-b-a", styling "a" covers 0 to 1. An unparseable colour uses the fallback instead of
    // failing.
    if (contains(string) && c.isNotEmpty() && string.isNotEmpty()) {
        setSpan(
                ForegroundColorSpan(c.parseColorOrDefault()),
                indexOf(string),
                indexOf(string) + string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * 如果未找到string则不执行操作
 */
@Throws(Exception::class)
fun SpannableStringBuilder.setTextSize(string: String, @ColorInt size: Int) = apply {
    if (contains(string) && string.isNotEmpty()) {
        // The size is read as dp because the second argument is true. The empty-string guard is
        // needed because contains("") is always true.
        setSpan(
                AbsoluteSizeSpan(
                        size,
                        true  // 这里接收的是dp值
                ),
                indexOf(string),
                indexOf(string) + string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/** 将一个字符序列转换为没有span的SpannableStringBuilder */
fun CharSequence.toClearedSpannable(): SpannableStringBuilder {
    // The constructor copies the text, so clearing spans leaves the original sequence unchanged.
    return SpannableStringBuilder(this).apply { clearSpans() }
}

/**
 * 解析颜色值，若构建不成功，则使用默认颜色值
 */
fun String.parseColorOrDefault(): Int {
    // Color.parseColor throws on malformed input such as "red1", so the catch switches to a fixed
    // default colour.
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.parseColor(StringDecryptor.decryptString(""))
    }
}
