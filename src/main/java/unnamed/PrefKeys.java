/*
 * Groups nine preference key strings, each produced by a StringDecryptor call when the interface
 * initializes.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface PrefKeys {
    
    String PREF_KEY_1 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_2 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_3 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_4 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_5 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_6 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_7 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_8 = StringDecryptor.decryptStringAlt("");
    String PREF_KEY_9 = StringDecryptor.decryptStringAlt("");
}
