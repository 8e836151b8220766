/*
 * Wraps AesCipher with a fixed key, IV and algorithm settings, so callers pass only the text to
 * encrypt or decrypt.
 */
package com.obraren.sceneadsdk.encode;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 固定密钥的 AES 加解密（密钥、向量、算法为隐藏字符串）
 */
public class AESUtils {

    /**
     * These four constants are computed once through StringDecryptor when the class loads.
     */
    private static final String KEY = StringDecryptor.decrypt("");
    private static final String IV = StringDecryptor.decrypt("");
    private static final String ALG_NAME = StringDecryptor.decrypt("");
    private static final String ALG_EXC = StringDecryptor.decrypt("");

    /**
     * Errors from AesCipher are thrown on to the caller; EncodeUtils turns them into a logged
     * null.
     */
    public static String encrypt(String content) throws Exception {
        return AesCipher.getInstance().encrypt(content, KEY, IV, ALG_NAME, ALG_EXC);
    }

    public static String decrypt(String content) throws Exception {
        return AesCipher.getInstance().decrypt(content, KEY, IV, ALG_NAME, ALG_EXC);
    }
}
