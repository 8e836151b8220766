/*
 * Converts between byte arrays and hexadecimal text using two digit tables, plus helpers that
 * build prefixed hex and escape strings. Encoding writes two digits per byte, high nibble first,
 * and decoding reads them back in pairs, throwing a RuntimeException on odd length or any non-hex
 * character. The prefix and padding text come from StringDecoder.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

public class HexUtils {

    private static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static boolean hasKnownPrefix(String hexString) {
        // When the first decoded prefix matches, the other three prefixes are checked one
        // character later, so that character is skipped.
        int startIndex = hexString.startsWith(StringDecoder.decode("")) ? 1 : 0;
        return hexString.startsWith(StringDecoder.decode(""), startIndex)
                || hexString.startsWith(StringDecoder.decode(""), startIndex)
                || hexString.startsWith(StringDecoder.decode(""), startIndex);
    }

    public static String toPaddedHex(int value) {
        StringBuilder builder = new StringBuilder(6);
        builder.append(StringDecoder.decode(""));
        String raw = Integer.toHexString(value);

        int length = raw.length();
        // Values with fewer than four hex digits are left-padded with characters from the decoded
        // padding string: 0xab has two digits, so two padding characters come first. Longer values
        // are appended unpadded.
        if (length < 4) {
            builder.append(StringDecoder.decode(""), 0, 4 - length);
        }

        builder.append(raw);
        return builder.toString();
    }

    public static String encodeHexString(byte[] data, boolean auto0x) {
        // true selects the lowercase table and false the uppercase one.
        return encodeBytesWithDigits(data, auto0x ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    public static String encodeHexLower(byte[] data) {
        return encodeHexString(data, true);
    }

    private static String encodeBytesWithDigits(byte[] data, char[] digits) {
        return new String(encodeToChars(data, digits));
    }

    public static char[] encodeHexCharsLower(byte[] data) {
        return encodeHexChars(data, true);
    }

    public static char[] encodeHexChars(byte[] data, boolean auto0x) {
        return encodeToChars(data, auto0x ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    private static char[] encodeToChars(byte[] data, char[] digits) {
        int dataLength = data.length;
        // The output is exactly twice the input length; an empty array gives an empty result.
        char[] hex = new char[dataLength << 1];
        int index = 0;

        for (int i = 0; i < dataLength; i++) {
            int currentByte = data[i];
            // The byte is sign-extended to int, but masking with 0xF0 before the shift keeps only
            // its high nibble, so byte -1 becomes "ff".
            hex[index++] = digits[(currentByte & 0xF0) >>> 4];
            hex[index++] = digits[currentByte & 0x0F];
        }

        return hex;
    }

    public static byte[] decodeHex(char[] hex) {
        int length = hex.length;
        if ((length & 1) != 0) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        byte[] result = new byte[length >> 1];
        int index = 0;
        int charIndex = 0;

        while (index < length) {
            int first = hexDigitValue(hex[index], index);
            index += 1;
            int second = hexDigitValue(hex[index], index);
            index += 1;
            // Combines the pair high nibble first: '7','f' gives 0x70 | 0xf = 127.
            result[charIndex++] = (byte) (((first << 4) | second) & 0xFF);
        }

        return result;
    }

    private static int hexDigitValue(char character, int position) {
        // Character.digit accepts both upper- and lowercase letters, so decoding is not tied to
        // either encode table.
        int value = Character.digit(character, 16);
        if (value == -1) {
            throw new RuntimeException(StringDecoder.decode("") + character + StringDecoder.decode("") + position);
        }
        return value;
    }

    public static String toUnicodeEscape(char character) {
        StringBuilder builder = new StringBuilder(6);
        builder.append(StringDecoder.decode(""));
        // Writes the char's four nibbles from most to least significant after the prefix, so 'A'
        // (0x41) yields the digits 0041.
        builder.append(LOWER_HEX_DIGITS[(character >> 12) & 0x0F]);
        builder.append(LOWER_HEX_DIGITS[(character >> 8) & 0x0F]);
        builder.append(LOWER_HEX_DIGITS[(character >> 4) & 0x0F]);
        builder.append(LOWER_HEX_DIGITS[character & 0x0F]);
        return builder.toString();
    }
}
