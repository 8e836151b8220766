/*
 * Scales a byte count by repeated division by 1024 into a rounded figure with a decoded suffix,
 * and offers small static numeric helpers for the largest array element, an all-digits check and
 * one-decimal rounding; they share no state.
 */
package com.quavafen.stepaward.base.utils;

import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;

/**
 * 数值与文件大小格式化工具类
 */
public class FileSizeFormatter {
    /**
     * For 1536 bytes and scale 2, kbValue is 1.5 and the result is "1.50" plus a suffix; anything
     * under 1024, negatives included, returns the raw double text such as "512.0" without
     * rounding.
     */
    public static String formatSize(double byteSize, int scale) {
        double kbValue = byteSize / 1024;
        if (kbValue < 1) {
            return byteSize + StringDecoder.decode("");
        }
        double mbValue = kbValue / 1024;
        if (mbValue < 1) {
            return new BigDecimal(Double.toString(kbValue)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
        }
        double gbValue = mbValue / 1024;
        if (gbValue < 1) {
            return new BigDecimal(Double.toString(mbValue)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
        }
        double tbValue = gbValue / 1024;
        if (tbValue < 1) {
            return new BigDecimal(Double.toString(gbValue)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
        }
        return new BigDecimal(tbValue).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode("");
    }


    /**
     * An empty array throws ArrayIndexOutOfBoundsException at the first read.
     */
    public static int maxOf(int[] numbers) {
        int max = numbers[0];
        for (int num : numbers) {
            if (num > max) {
                max = num;
            }
        }
        return max;
    }

    /**
     * An empty string returns true, since the loop has nothing to reject.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }

        final int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;

    }

    public static double roundToOneDecimal(double number) {
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

}
