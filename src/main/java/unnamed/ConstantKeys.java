/*
 * Holds one shared string constant, built when the interface initializes.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface ConstantKeys {
    String CONSTANT_KEY = StringDecryptor.decryptStringAlt("");
}
