/*
 * Two log tag strings, produced by StringDecryptor when the interface is initialized.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface LogTagKeys {
    String tagOne = StringDecryptor.decryptStringAlt("");
    String tagTwo = StringDecryptor.decryptStringAlt("");
}
