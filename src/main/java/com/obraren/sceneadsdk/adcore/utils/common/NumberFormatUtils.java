/*
 * Static number helpers: formatting with patterns supplied by StringDecryptor, half-up rounding
 * through BigDecimal, byte-size scaling in steps of 1024 with a unit suffix, an int array maximum
 * and a digits-only check.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;

public class NumberFormatUtils {

    public static String formatDouble(double value) {
        return String.format(StringDecryptor.decryptStringAlt(""), value);
    }

    public static double roundOneDecimal(double value) {
        // new BigDecimal(double) keeps the exact binary value, and half-up rounding acts on that;
        // e.g. 2.25 is exact in binary and gives 2.3.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Each step divides by 1024 and the first quotient below 1 selects the previous unit; e.g.
     * 1536 gives KB 1.5 and MB about 0.0015, so 1.5 is formatted at point decimals. Values under
     * 1024 are returned unrounded with their suffix.
     */
    public static String formatFileSize(double fileS, int point) {
        double KB = fileS / 1024;
        if (KB < 1) {
            return fileS + StringDecryptor.decryptStringAlt("");
        }

        double MB = KB / 1024;
        if (MB < 1) {
            // Double.toString gives the shortest decimal form, so rounding works on the printed
            // digits rather than the full binary expansion.
            BigDecimal b = new BigDecimal(Double.toString(KB));
            return b.setScale(point, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decryptStringAlt("");
        }

        double GB = MB / 1024;
        if (GB < 1) {
            BigDecimal b = new BigDecimal(Double.toString(MB));
            return b.setScale(point, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decryptStringAlt("");
        }

        double TB = GB / 1024;
        if (TB < 1) {
            BigDecimal b = new BigDecimal(Double.toString(GB));
            return b.setScale(point, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decryptStringAlt("");
        }

        BigDecimal b = new BigDecimal(TB);
        return b.setScale(point, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecryptor.decryptStringAlt("");
    }

    /**
     * An empty array throws ArrayIndexOutOfBoundsException at the first read.
     */
    public static int maxOf(int[] values) {
        int max = values[0];
        for (int v : values) if (v > max) max = v;
        return max;
    }

    public static String formatDoubleCompact(double value) {
        return String.format(StringDecryptor.decryptStringAlt(""), value);
    }

    /**
     * An empty string has no failing character and so returns true; Character.isDigit also accepts
     * non-ASCII digits.
     */
    public static boolean isAllDigits(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static String formatDoublePlain(double value) {
        return String.format(StringDecryptor.decryptStringAlt(""), value);
    }
}
