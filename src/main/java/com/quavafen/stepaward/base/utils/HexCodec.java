/*
 * Converts between byte arrays and hex text at two characters per byte in either letter case, and
 * formats ints and chars as prefixed hex. Encoding goes through encodeToChars with one of two
 * digit tables, and decoding reads characters in pairs through digitOf, which throws on any
 * character that is not a hex digit.
 */
package com.quavafen.stepaward.base.utils;

import com.obraren.step_obraren.StringDecoder;

/**
 * 十六进制编解码工具类
 */
public class HexCodec {
    /**
     * Both tables map a nibble value from 0 to 15 to its digit, and encodeToChars and
     * toPrefixedHex index them directly.
     */
    private static final char[] HEX_DIGITS_LOWER =
        new char[]{ '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f' };
    private static final char[] HEX_DIGITS_UPPER =
        new char[]{ '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F' };

    /**
     * Numbers shorter than four hex digits get the first 4 - length characters of a decoded
     * padding string, so 0xAB gives "ab" and two padding characters; longer results, including the
     * eight digits of any negative int, are kept whole.
     */
    public static String intToPaddedHex(int number){
        StringBuilder buffer = new StringBuilder(6);
        buffer.append(StringDecoder.decode(""));
        String hex = Integer.toHexString(number);
        int length = hex.length();

        // 不足 4 位时补齐
        if(length < 4){
            buffer.append(StringDecoder.decode(""), 0, 4 - length);
        }

        buffer.append(hex);
        return buffer.toString();
    }


    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, true);
    }

    private static String encodeToString(byte[] bytes, char[] enumerator) {
        return new String(encodeToChars(bytes, enumerator));
    }

    public static char[] toHexChars(byte[] bytes) {
        return toHexChars(bytes, true);
    }

    /**
     * Each pair of characters becomes one byte, high digit first, so "1f" gives 1 << 4 | 15 = 31;
     * odd lengths are rejected before any work.
     */
    public static byte[] fromHex(char[] chars) {
        final int len = chars.length;

        if ((len & 0x01) != 0) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        final byte[] result = new byte[len >> 1];
        for (int i = 0, j = 0; j < len; i++) {
            int f = digitOf(chars[j], j) << 4;
            j++;
            f = f | digitOf(chars[j], j);
            j++;
            result[i] = (byte) (f & 0xFF);
        }
        return result;
    }

    public static boolean isPrefixed(String data){
        int index = 0;
        if(data.startsWith(StringDecoder.decode(""))){
            index = 1;
        }

        return data.startsWith(StringDecoder.decode(""), index) || data.startsWith(StringDecoder.decode(""), index) || data.startsWith(StringDecoder.decode(""), index);
    }



    public static char[] toHexChars(byte[] bytes, boolean isLower) {
        return encodeToChars(bytes, isLower ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER);
    }

    public static String toHexString(byte[] bytes, boolean isLower) {
        return encodeToString(bytes, isLower ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER);
    }

    private static int digitOf(char chr, int pos) {
        final int r = Character.digit(chr, 16);
        if (r == -1) {
            throw new RuntimeException(StringDecoder.decode("") + chr + StringDecoder.decode("") + pos);
        }
        return r;
    }

    private static char[] encodeToChars(byte[] bytes, char[] enumerator) {
        final int len = bytes.length;
        final char[] r = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The byte widens to int with its sign, and the mask removes the sign bits, so byte -1
            // gives index 15 twice and prints "ff".
            r[j++] = enumerator[(0xF0 & bytes[i]) >>> 4];
            r[j++] = enumerator[0x0F & bytes[i]];
        }
        return r;
    }

    /**
     * Always emits exactly four digits for the 16-bit char, so 'A' (0x41) gives "0041" after the
     * prefix.
     */
    public static String toPrefixedHex(char chr){
        StringBuilder builder = new StringBuilder(6).append(StringDecoder.decode(""));

        builder.append(HEX_DIGITS_LOWER[(chr >> 12) & 0xF]);
        builder.append(HEX_DIGITS_LOWER[(chr >> 8) & 0xF]);
        builder.append(HEX_DIGITS_LOWER[(chr >> 4) & 0xF]);
        builder.append(HEX_DIGITS_LOWER[chr & 0xF]);

        return builder.toString();
    }

}
