/*
 * Encrypts and decrypts strings with a javax.crypto Cipher. The transformation, the key algorithm
 * name and the default key and IV all come from StringDecryptor. encryptDefault feeds the static
 * key and iv into encrypt. encrypt encodes the ciphertext with Decoder.EncodeHelper,
 * encryptEncoded returns it as hex through HexCodec, and decrypt reads its input through
 * Decoder.DecodeHelper rather than hex. Each call builds and initializes its own Cipher, so calls
 * share no cipher state and need no particular order.
 */
package com.quavafen.stepaward.business.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.quavafen.stepaward.base.utils.HexCodec;
import com.obraren.step_obraren.StringDecryptor;

public class AesCipher {

    /**
     * Default key and IV, used only by encryptDefault. Their raw bytes become the key material and
     * the IV, so their byte lengths must suit the cipher or init throws.
     */
    private static String key = StringDecryptor.decryptStringAlt("");
    private static String iv = StringDecryptor.decryptStringAlt("");
    /**
     * Created on the first getInstance call; the instance holds no state of its own, since every
     * method works from its arguments or the static defaults.
     */
    private static AesCipher instance = null;

    private AesCipher() {
    }

    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * 使用默认 key 和 iv 加密
     *
     * @param encStr  加密内容
     * @param charset 编码方式
     */
    public String encryptDefault(String encStr, String charset) throws Exception {
        return encrypt(encStr, charset, key, iv);
    }

    /**
     * 解密，失败时返回 null
     *
     * @param encStr  密文
     * @param charset 编码方式
     */
    public String decrypt(String encStr, String charset, String key, String iv) throws Exception {
        // Any failure, such as a bad key length, undecodable input or a padding error, is caught
        // and turned into a null return. Callers must therefore test for null; in practice nothing
        // is thrown despite the throws clause.
        try {
            // The key bytes use a charset named by StringDecryptor, while the IV on the next line
            // uses the platform default charset.
            byte[] raw = key.getBytes(StringDecryptor.decryptStringAlt(""));
            SecretKeySpec keySpec = new SecretKeySpec(raw, StringDecryptor.decryptStringAlt(""));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decryptStringAlt(""));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
            // The text ciphertext is decoded back to raw bytes before doFinal, the reverse of the
            // encoding step in encrypt.
            byte[] byteMi = new Decoder.DecodeHelper().decode(encStr);
            byte[] decoded = cipher.doFinal(byteMi);

            return new String(decoded, charset);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加密
     *
     * @param value   加密内容
     * @param charset 编码方式
     */
    public String encrypt(String value, String charset, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecryptor.decryptStringAlt(""));
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecryptor.decryptStringAlt(""));
        byte[] ivByte = iv.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        // The plaintext is turned into bytes with the caller's charset. An unknown charset name
        // throws out of this method, unlike in decrypt.
        byte[] encrypted = cipher.doFinal(value.getBytes(charset));
        return new Decoder.EncodeHelper().encode(encrypted);
    }


    /**
     * 加密，结果以十六进制字符串返回
     *
     * @param value   加密内容
     * @param charset 编码方式
     */
    public String encryptEncoded(String value, String charset, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecryptor.decryptStringAlt(""));
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecryptor.decryptStringAlt(""));
        byte[] ivByte = iv.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(value.getBytes(charset));
        // These are the same ciphertext bytes that encrypt would produce, rendered as hex instead
        // of through Decoder.EncodeHelper.
        return HexCodec.toHexString(encrypted);
    }
}
