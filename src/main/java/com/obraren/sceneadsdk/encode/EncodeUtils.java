/*
 * Signs the common request header and encrypts or decrypts request and response bodies. Signing
 * puts a salt in front of the JSON text and takes its MD5 as lowercase hex. The body methods
 * delegate to AESUtils and turn any failure into a logged null, so callers must check for null.
 */
package com.obraren.sceneadsdk.encode;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * 请求签名与请求/响应体加解密
 */
public class EncodeUtils {

    private static final String TAG = StringDecryptor.decrypt("");
    private static final String SIGN_SALT = StringDecryptor.decrypt("");
    private static final String OPEN_SIGN_SALT = StringDecryptor.decrypt("");

    public static String getMD5(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces a three-digit hex string, and substring(1, 3) keeps the
                // two low digits. A byte 0x0A gives "10a", then "0a", so the leading zero is kept.
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including one from a null content, gives an empty string instead of
            // being thrown.
            return "";
        }
    }

    /**
     * 对公共参数签名
     */
    public static String generateSign(JSONObject phead) {
        return getMD5(SIGN_SALT + phead.toString());
    }

    /**
     * 数据加密时用的签名
     */
    public static String generateOpenSign(JSONObject phead) {
        return getMD5(OPEN_SIGN_SALT + phead.toString());
    }

    /**
     * 加密请求体；失败时返回 null
     */
    public static String encryptAesBody(String body) {
        try {
            return AESUtils.encrypt(body);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            return null;
        }
    }

    /**
     * 解密响应体；失败时返回 null
     */
    public static String decryptAesBody(String body) {
        try {
            return AESUtils.decrypt(body);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            return null;
        }
    }
}
