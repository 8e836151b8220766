/*
 * Holds a single run-time string from StringDecryptor inside a nested interface, initialized on
 * first read.
 */
package com.obraren.sceneadsdk.adcore.global;

import com.obraren.step_obraren.StringDecryptor;

public interface StringKeysD
{

    interface StringKeysDInner
    {
        String StringKeysDInnerValue1 = StringDecryptor.decryptStringAlt("");
    }
}
