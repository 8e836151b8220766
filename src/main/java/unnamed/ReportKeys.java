/*
 * Three static string keys, each decrypted at run time when the nested Keys interface is
 * initialised.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface ReportKeys {

    interface Keys {


        String keyFirst = StringDecryptor.decryptStringAlt("");

        String keySecond = StringDecryptor.decryptStringAlt("");
        String keyThird = StringDecryptor.decryptStringAlt("");

    }
}
