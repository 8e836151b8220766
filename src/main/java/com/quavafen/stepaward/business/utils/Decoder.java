package com.quavafen.stepaward.business.utils;

import android.util.Base64;

/**
 * Base64 text of binary data (the cipher text of {@link AesCipher}).
 */
public class Decoder {

    public static class DecodeHelper {
        public byte[] decode(String text) {
            return Base64.decode(text, Base64.DEFAULT);
        }
    }

    public static class EncodeHelper {
        public String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
