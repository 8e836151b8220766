/*
 * Computes a MessageDigest over a string or a file, using an algorithm name obtained from
 * StringDecryptor. hash digests the string's default-charset bytes and maps each byte to two
 * NIBBLE_DIGITS entries through byteToHex. fileHash memory-maps the file and formats the digest
 * with BigInteger. Both catch exceptions and print the stack trace; hash then returns whatever str
 * holds, while fileHash returns null.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {
    /**
     * Sixteen entries, indexed by a 4-bit value from 0 to 15.
     */
    private static final String[] NIBBLE_DIGITS = {StringDecryptor.decrypt("HQ=="),
            StringDecryptor.decrypt("HA=="), StringDecryptor.decrypt("Hw=="),
            StringDecryptor.decrypt("Hg=="), StringDecryptor.decrypt("GQ=="),
            StringDecryptor.decrypt("GA=="), StringDecryptor.decrypt("Gw=="),
            StringDecryptor.decrypt("Gg=="), StringDecryptor.decrypt("FQ=="),
            StringDecryptor.decrypt("FA=="), StringDecryptor.decrypt("TA=="),
            StringDecryptor.decrypt("Tw=="), StringDecryptor.decrypt("Tg=="),
            StringDecryptor.decrypt("SQ=="), StringDecryptor.decrypt("SA=="),
            StringDecryptor.decrypt("Sw==")};

    public static String toHex(byte[] b) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            hexString.append(byteToHex(b[i]));
        }
        return hexString.toString();
    }

    public static String hash(String inStr) {
        MessageDigest digester = null;
        String str = null;
        try {
            // Set before the digest is requested, so if getInstance fails the copy of the input is
            // returned. A null input throws here, is caught, and null is returned.
            str = new String(inStr);
            digester = MessageDigest.getInstance(StringDecryptor.decrypt("YHMH"));
            byte[] digest = digester.digest(str.getBytes());
            str = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, byte -1
        // becomes 255, giving indices 15 and 15.
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        // High nibble first, then low nibble.
        return NIBBLE_DIGITS[d1] + NIBBLE_DIGITS[d2];
    }

    public static String fileHash(File file) {
        FileInputStream ins = null;
        String value;
        try {
            ins = new FileInputStream(file);
            // Maps the whole file read-only; an empty file maps to an empty buffer.
            MappedByteBuffer byteBuffer = ins.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digester = MessageDigest.getInstance(StringDecryptor.decrypt("YHMH"));
            digester.update(byteBuffer);
            // Signum 1 keeps the value non-negative. %032x then left-pads to at least 32 digits,
            // restoring leading zero bytes that BigInteger would drop.
            BigInteger bi = new BigInteger(1, digester.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        } finally {
            // Closed in finally so the stream is released whether digesting succeeded or failed.
            if (null != ins) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
