/*
 * Converts between millisecond timestamps, Date objects and formatted strings. Each formatting or
 * parsing method builds a fresh SimpleDateFormat from a pattern returned by
 * StringDecryptor.decryptStringAlt, so no formatter state is shared between calls or threads. The
 * minute and day-difference helpers work directly on millisecond arithmetic instead. The parsing
 * methods fail differently: one logs and returns null, while the ParsePosition-based ones get null
 * from parse.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecryptor;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    // ==================== 时间戳格式 ====================

    /**
     * 格式化时间戳为字符串
     */
    public static String formatTimestamp(long timestamp) {
        // A new formatter per call avoids sharing a SimpleDateFormat across threads; it formats in
        // the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDateString() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
        return formatter.format(date);
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTimeString() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
        return formatter.format(date);
    }

    /**
     * 分钟
     */
    public static String getMinuteOfHour(long timestamp) {
        // Works in UTC-aligned milliseconds, not the default zone; e.g. 90,061,000 ms gives
        // msOfDay 3,661,000, minus whole hours leaves 61,000, divided by 60,000 gives minute 1.
        long msOfDay = timestamp - timestamp / 86400000 * 86400000;
        int minute = (int) ((msOfDay - msOfDay / 3600000 * 3600000) / 60000);
        return minute + "";
    }

    /**
     * 日期转换
     */
    public static Date parseDateFromInt(int day) {
        try {
            // The int is parsed as its decimal text, so day 7 becomes "7"; on ParseException the
            // stack trace is printed and null is returned.
            return new SimpleDateFormat(StringDecryptor.decryptStringAlt("")).parse(String.valueOf(day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
        // format(Object) accepts the boxed long as a millisecond Number, so both times are
        // compared as formatted text under the default zone.
        String dateStr1 = formatter.format(time1);
        String dateStr2 = formatter.format(time2);
        return dateStr1.equals(dateStr2);
    }

    /**
     * 取空格前的部分
     */
    public static String getDatePart(String dateTime) {
        String[] parts = dateTime.split(" ");
        // Splits on a single space: input without a space comes back whole, a leading space yields
        // "", and null throws NullPointerException.
        return parts[0];
    }

    /**
     * 将 Date 格式化为字符串
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(StringDecryptor.decryptStringAlt("")).format(date);
    }

    /**
     * 将日期字符串解析为 Date
     */
    public static Date parseDateFromString(String dateString) {
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match.
        return new SimpleDateFormat(StringDecryptor.decryptStringAlt("")).parse(dateString, new ParsePosition(0));
    }

    /**
     * 获取当前日期时间
     */
    public static String getCurrentDateTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecryptor.decryptStringAlt(""));
        return formatter.format(date);
    }

    /**
     * 将日期时间字符串解析为毫秒时间戳
     */
    public static long parseTimestamp(String timestampString) {
        // Unparseable input makes parse return null, so getTime throws NullPointerException.
        return new SimpleDateFormat(StringDecryptor.decryptStringAlt(""))
                .parse(timestampString, new ParsePosition(0)).getTime();
    }

    /**
     * 计算两个日期之间的天数差
     */
    public static int daysBetween(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        // Integer division truncates toward zero: a 36-hour gap gives 1, and -36 hours gives -1
        // when date2 precedes date1.
        return (int) (diff / (24 * 60 * 60 * 1000)); // 毫秒转天数
    }
}
