/*
 * Adds two extra fields to a request header: the access key from the scene ad module service
 * encrypted with AES, and an HMAC over selected header values keyed by that service's secret key.
 * Nothing is added unless both values come out non-empty. The encrypted access key is cached in a
 * static field after its first successful computation.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.step_obraren.StringDecryptor;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {

    private static final String KEY_AK = StringDecryptor.decrypt("");
    private static final String KEY_SK = StringDecryptor.decrypt("");
    private static final String MAC_NAME = StringDecryptor.decrypt("");
    private static final String ENCODING = StringDecryptor.decrypt("");

    /**
     * Stays null while the service returns an empty key or encryption throws, so those cases are
     * tried again on the next call.
     */
    private static volatile String aesAk;

    /**
     * 使用 HMAC-SHA1 签名方法对对encryptText进行签名
     *
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);
        //完成 Mac 操作
        byte[] digest = mac.doFinal(text);

        StringBuilder sBuilder = new StringBuilder();
        // Each byte becomes two hex digits, for example -1 gives 0x1FF, "1ff", kept as "ff", and
        // 10 gives 0x10A, kept as "0a"; the joined string is upper-cased at the end.
        for (byte b : digest) {
            //每个字节追加两位十六进制（(b & 0xFF) | 0x100 去掉前导的 1）
            sBuilder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return sBuilder.toString().toUpperCase();
    }

    /**
     * Mutates data in place. If either put throws, the trace is printed and any field already
     * written stays.
     */
    public static void SecureVerifyAdHead(JSONObject data) {
        String ak = getAesAk();
        String encryptData = getEncryptData(data);

        if(!TextUtils.isEmpty(ak) && !TextUtils.isEmpty(encryptData)) {
            try {
                data.put(KEY_AK, ak);
                data.put(KEY_SK, encryptData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getAesAk() {
        if(aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    aesAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return aesAk;
    }

    private static String getAk() {
        return ModuleService.getService(IModuleSceneAdService.class).getAk();
    }

    private static String getEncryptData(JSONObject data) {
        String sk = getSk();
        // An empty secret key skips signing, and SecureVerifyAdHead then adds neither field.
        if(TextUtils.isEmpty(sk)) {
            return null;
        } else {
            String signData = getSignData(data);
            try {
                return HmacSHA1Encrypt(sk, signData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String getSk() {
        return ModuleService.getService(IModuleSceneAdService.class).getSk();
    }

    /**
     * 拼接待签名的原文；首选字段为空时改用另一字段并先做 AES 解密
     */
    private static String getSignData(JSONObject data) {
        String sigData = data.optString(StringDecryptor.decrypt(""));
        // If the primary field is missing or empty, the alternate field is used when present and
        // is AES-decrypted first. If decryption throws, the still-encrypted value is signed.
        if (TextUtils.isEmpty(sigData) && data.has(StringDecryptor.decrypt(""))) {
            sigData = data.optString(StringDecryptor.decrypt(""));
            try {
                sigData = AESUtils.decrypt(sigData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing string fields contribute "" and a missing long field contributes 0, so the
        // signed text is still built from a sparse header.
        return StringDecryptor.decrypt("") + data.optString(StringDecryptor.decrypt(""))
                + StringDecryptor.decrypt("") + sigData + StringDecryptor.decrypt("") + data.optLong(StringDecryptor.decrypt(""));
    }
}
