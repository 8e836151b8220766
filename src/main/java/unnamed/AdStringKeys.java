/*
 * Holds nine string keys, each computed by StringDecryptor.decryptStringAlt when the interface is
 * first initialized, so callers read them at runtime rather than inlining them.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface AdStringKeys {

    String KEY_1 = StringDecryptor.decryptStringAlt("");
    String KEY_2 = StringDecryptor.decryptStringAlt("");
    String KEY_3 = StringDecryptor.decryptStringAlt("");
    String KEY_4 = StringDecryptor.decryptStringAlt("");
    String KEY_5 = StringDecryptor.decryptStringAlt("");
    String KEY_6 = StringDecryptor.decryptStringAlt("");
    String KEY_7 = StringDecryptor.decryptStringAlt("");
    String KEY_8 = StringDecryptor.decryptStringAlt("");
    String KEY_9 = StringDecryptor.decryptStringAlt("");
}
