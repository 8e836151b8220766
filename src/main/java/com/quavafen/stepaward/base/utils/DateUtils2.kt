/*
 * Converts between epoch milliseconds and formatted text with SimpleDateFormat under Locale.US. It
 * also compares two instants by formatting both with the same pattern. Every conversion catches
 * its exceptions and returns 0 or an empty string, so a failure looks the same as that result.
 */
package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringDecryptor.decryptStringAlt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils2 {

    const val ONE_SECOND_MILLIS: Long = 1_000
    const val ONE_MINUTE_MILLIS: Long = 60 * ONE_SECOND_MILLIS
    const val ONE_HOUR_MILLIS: Long = 60 * ONE_MINUTE_MILLIS
    /**
     * 24 × 60 × 60 × 1,000 = 86,400,000 ms.
     */
    const val ONE_DAY_MILLIS: Long = 24 * ONE_HOUR_MILLIS

    /**
     * 用相同格式格式化两个时间后比较结果是否相同
     * @param compareTime 比较时间，单位毫秒
     * @param nowTime     当前时间，单位毫秒
     */
    fun isSameFormattedTime(compareTime: Long, nowTime: Long = System.currentTimeMillis()): Boolean {
        return try {
            val oldDay = formatTime(compareTime, decryptStringAlt(""))
            val today = formatTime(nowTime, decryptStringAlt(""))
            // The emptiness checks stop two failed formats, both "", from counting as a match.
            oldDay.isNotEmpty() && today.isNotEmpty() && oldDay == today
        } catch (ignore: Exception) {
            false
        }
    }

    /**
     * 字符串时间转为毫秒
     * @param time  字符串时间
     * @param format 时间格式
     */
    fun parseToMillis(time: String, format: String): Long {
        return try {
            val sdf = SimpleDateFormat(format, Locale.US)
            // An unparseable string throws here, and the method then returns 0.
            val date = sdf.parse(time)
            date.time
        } catch (ignore: Exception) {
            0
        }
    }

    /**
     * 毫秒转换为时间
     * @param timeMillis 毫秒
     * @param format 时间格式
     */
    fun formatTime(timeMillis: Long, format: String): String {
        return try {
            val sdf = SimpleDateFormat(format, Locale.US)
            var time = sdf.format(Date(timeMillis))
            time
        } catch (ignore: Exception) {
            ""
        }
    }
}
