/*
 * Eleven configuration key strings, each set once through StringDecryptor.decryptStringAlt when
 * the interface is initialized and read as static fields.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface ConfigKeys7 {
    String configKey1 = StringDecryptor.decryptStringAlt("");
    String configKey2 = StringDecryptor.decryptStringAlt("");
    String configKey3 = StringDecryptor.decryptStringAlt("");
    String configKey4 = StringDecryptor.decryptStringAlt("");
    String configKey5 = StringDecryptor.decryptStringAlt("");
    String configKey6 = StringDecryptor.decryptStringAlt("");

    String configKey7 = StringDecryptor.decryptStringAlt("");
    String configKey8 = StringDecryptor.decryptStringAlt("");
    String configKey9 = StringDecryptor.decryptStringAlt("");
    String configKey10 = StringDecryptor.decryptStringAlt("");
    String configKey11 = StringDecryptor.decryptStringAlt("");
}
