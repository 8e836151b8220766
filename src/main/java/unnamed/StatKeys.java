/*
 * Three static string keys in the nested Keys interface, each decrypted once when that interface
 * is initialised.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public class StatKeys {
    public interface Keys {
        String keyFirst = StringDecryptor.decryptStringAlt("");

        String keySecond = StringDecryptor.decryptStringAlt("");

        String keyThird = StringDecryptor.decryptStringAlt("");
    }

}
