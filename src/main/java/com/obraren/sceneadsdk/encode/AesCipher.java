/*
 * Encrypts and decrypts strings using a cipher transformation, key algorithm, key and IV that the
 * caller chooses, and carries the ciphertext as Base64 text. One lazily created instance is shared
 * through getInstance. Neither method keeps state, so every call stands alone. encrypt lets cipher
 * failures propagate. decrypt catches them, reports the error message and the input through the
 * scene-ad service when one is registered, and returns null.
 */
package com.obraren.sceneadsdk.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecryptor;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher {
    private static AesCipher sInstance;

    private AesCipher(){}

    public static AesCipher getInstance(){
        if (sInstance == null){
            sInstance = new AesCipher();
        }
        return sInstance;
    }

    /**
     * algName is the full transformation handed to Cipher.getInstance, and algExc is the key
     * algorithm for SecretKeySpec. Key and IV bytes use the platform default charset, so for AES a
     * 16-character ASCII key gives a 16-byte AES-128 key.
     */
    public String encrypt(String content, String key, String iv, String algName, String algExc) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(algName);
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, algExc);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8.name()));
        // NO_WRAP keeps the Base64 output on one line, which decrypt's DEFAULT decoding still
        // accepts.
        String value = new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8.name());
        return value.trim();
    }

    /**
     * Returns "" for empty input but null when decoding or decryption fails, so callers must check
     * for null as well as for an empty result.
     */
    public String decrypt(String content, String key, String iv, String algName, String algExc) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] raw = key.getBytes(StringDecryptor.decryptString(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw ,algExc);
            Cipher cipher = Cipher.getInstance(algName);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,ivParameterSpec);
            byte[] encrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(encrypted, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            //解密错误，上报错误
            IModuleSceneAdService module = ModuleService.getService(IModuleSceneAdService.class);
            if (module != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecryptor.decryptString(""),e.getMessage());
                    object.put(StringDecryptor.decryptString(""),content);
                    module.trackError(object);
                } catch (JSONException jsonException) {
                    //ignore
                }
            }
        }
        return null;
    }
}
