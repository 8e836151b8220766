/*
 * Exposes one string, computed by StringDecryptor the first time the nested interface's field is
 * read.
 */
package com.obraren.sceneadsdk.adcore.global;

import com.obraren.step_obraren.StringDecryptor;

public interface StringKeysC
{

    interface StringKeysCInner
    {
        String StringKeysCInnerValue1 = StringDecryptor.decryptStringAlt("");
    }
}
