/*
 * Provides two strings by passing short literals to StringDecryptor.decryptStringAlt at interface
 * initialization, with Value1 always evaluated before Value2.
 */
package com.obraren.sceneadsdk.adcore.global;

import com.obraren.step_obraren.StringDecryptor;

public interface StringKeysE
{
    String StringKeysEValue1 = StringDecryptor.decryptStringAlt("HA==");

    String StringKeysEValue2 = StringDecryptor.decryptStringAlt("Hw==");

}
