/*
 * Shared key names for coin-related data, each decrypted once when the nested interface is first
 * initialised.
 */
package com.obraren.sceneadsdk.coin;

import com.obraren.step_obraren.StringDecryptor;

public interface CoinConstants {
    interface Keys {
        String titleKey = StringDecryptor.decryptStringAlt("");
        String valueKey = StringDecryptor.decryptStringAlt("");
        String tagKey = StringDecryptor.decryptStringAlt("");
        String nameKey = StringDecryptor.decryptStringAlt("");
    }
}
