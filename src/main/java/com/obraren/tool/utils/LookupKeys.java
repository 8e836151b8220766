/*
 * Two constant strings, implicitly public static final, whose values come from StringDecryptor
 * when the interface is initialized.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecryptor;

public interface LookupKeys {
    String firstKey = StringDecryptor.decryptStringAlt("");
    String secondKey = StringDecryptor.decryptStringAlt("");
}
