/*
 * Exposes one string, produced by StringDecryptor when the nested interface is initialized on
 * first read.
 */
package com.obraren.sceneadsdk.adcore.global;

import com.obraren.step_obraren.StringDecryptor;

public interface StringKeysA
{

    interface StringKeysAInner
    {
        String StringKeysAInnerValue = StringDecryptor.decryptStringAlt("");
    }
}
