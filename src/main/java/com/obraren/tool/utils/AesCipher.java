/*
 * Encrypts and decrypts strings with a javax.crypto Cipher. The transformation and key algorithm
 * names come from StringDecryptor, and the key and IV come from the bytes of caller-supplied
 * strings. Encryption output is returned either as Base64 (encryptBase64, and encrypt, which
 * passes it a key and IV from StringDecryptor) or as lowercase hex via HexUtils. decrypt reverses
 * the Base64 form. getInstance hands out one lazily created instance, which holds no other state.
 */
package com.obraren.tool.utils;

import android.util.Base64;

import com.obraren.step_obraren.StringDecryptor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密
 */
public class AesCipher {

    /**
     * Stays null until the first getInstance call; later calls return the same object.
     */
    private static AesCipher instance;

    private AesCipher() {
    }

    public static AesCipher getInstance() {
        if (instance == null) instance = new AesCipher();
        return instance;
    }

    /**
     * 使用内置密钥和向量加密，转为 Base64 字符串
     *
     * @param text 明文
     * @return 加密字符串
     */
    public String encrypt(String text, String charset) throws Exception {
        // Key and IV both come from StringDecryptor, so the result can only be decrypted with
        // those same two values.
        return encryptBase64(text, charset, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * AES 解密。
     *
     * @return null:解密错误, 否则返回解密字符串
     */
    public String decrypt(String encrypt, String charset, String key, String iv) throws Exception {
        // Any exception here is caught and turned into null, such as bad Base64, a key length the
        // cipher rejects, a padding mismatch or an unknown charset. Callers must therefore check
        // for null rather than catch.
        try {
            // Key bytes use a charset name from StringDecryptor, while the IV on the next lines
            // uses the platform default charset.
            byte[] enCodeFormat = key.getBytes(StringDecryptor.decrypt(""));
            SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, StringDecryptor.decrypt(""));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            // Base64.DEFAULT decoding also accepts the single-line NO_WRAP text produced by
            // encryptBase64.
            byte[] result = cipher.doFinal(android.util.Base64.decode(encrypt, android.util.Base64.DEFAULT));
            return new String(result, charset);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * AES 加密，转为 Base64 字符串
     *
     * @param input   明文
     * @param charset 字符集
     * @return 加密字符串
     */
    public String encryptBase64(String input, String charset, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        // Key bytes use the platform default charset here. If their length is not one the cipher
        // accepts, init throws.
        byte[] enCodeFormat = key.getBytes();

        SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, StringDecryptor.decrypt(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        // Unlike decrypt, failures here propagate to the caller as exceptions.
        byte[] result = cipher.doFinal(input.getBytes(charset));

        // NO_WRAP keeps the Base64 text on one line. The encoded bytes are turned into a String
        // with the caller's charset, and trim drops any surrounding whitespace.
        return new String(Base64.encode(result, Base64.NO_WRAP), charset).trim();
    }

    /**
     * AES 加密，转为 Hex 字符串
     *
     * @param input   明文
     * @param charset 字符集
     * @return 加密字符串
     */
    public String encryptHex(String input, String charset, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        byte[] enCodeFormat = key.getBytes();

        SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, StringDecryptor.decrypt(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] result = cipher.doFinal(input.getBytes(charset));

        // Cipher set-up matches encryptBase64 step for step; only the encoding of the cipher bytes
        // differs.
        return HexUtils.encodeHexLower(result);
    }
}
