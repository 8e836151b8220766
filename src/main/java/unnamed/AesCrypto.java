/*
 * Encrypts and decrypts text with a symmetric cipher keyed directly by a 16-character string,
 * returning the ciphertext as Base64 text. The cipher and key algorithm names come from
 * StringDecryptor on each call. The argument order differs between the two methods: encrypt takes
 * the key first, and decrypt takes the text first.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 加密解密类
 *
 */

public class AesCrypto {

    public static String encrypt(String sKey, String clear) {
        // A null key, or one whose length is not 16, prints a message and returns an empty string
        // before any cipher work starts.
        if (sKey == null) {
            System.out.print(StringDecryptor.decryptStringAlt(""));
            return "";
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print(StringDecryptor.decryptStringAlt(""));
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecryptor.decryptStringAlt(""));
            SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), StringDecryptor.decryptStringAlt(""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // A null clear text throws here, and the catch turns that into an empty string, as it
            // does for any other cipher failure.
            byte[] encrypted = cipher.doFinal(clear.getBytes());
            // The standard Base64 encoder adds no line breaks, so the result is one line.
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception ex) {
            return "";
        }
    }

    public static String decrypt(String text, String sKey) {
        if (sKey == null) {
            System.out.print(StringDecryptor.decryptStringAlt(""));
            return "";
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print(StringDecryptor.decryptStringAlt(""));
            return "";
        }
        try {
            // The length check counts characters, so only a key of 16 ASCII characters gives the
            // 16 bytes of a 128-bit key; other keys fail in init and return an empty string.
            byte[] raw = sKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecryptor.decryptStringAlt(""));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decryptStringAlt(""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Null text or text that is not valid Base64 throws here and ends in an empty string.
            byte[] encrypted1 = Base64.getDecoder().decode(text);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, StandardCharsets.UTF_8.name());
        } catch (Exception ex) {
            return "";
        }
    }
}
