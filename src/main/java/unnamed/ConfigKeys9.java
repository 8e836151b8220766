/*
 * Holds thirty-four string keys, each computed by passing a literal through
 * StringDecryptor.decryptStringAlt rather than written as a literal. Because each value comes from
 * a method call, none is a compile-time constant. Readers therefore fetch the field at run time
 * instead of having its value inlined, and every read goes through this interface's
 * initialization.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

/**
 *    Configuration item
 *
 */
public interface ConfigKeys9 {
    /**
     * Interface fields are implicitly public static final, so all thirty-four initializers run
     * once, in declaration order, the first time any of these fields is read.
     */
    String configKey01 = StringDecryptor.decryptStringAlt("");
    String configKey02 = StringDecryptor.decryptStringAlt("");
    String configKey03 = StringDecryptor.decryptStringAlt("");
    String configKey04 = StringDecryptor.decryptStringAlt("");
    String configKey05 = StringDecryptor.decryptStringAlt("");
    String configKey06 = StringDecryptor.decryptStringAlt("");
    String configKey07 = StringDecryptor.decryptStringAlt("");
    String configKey08 = StringDecryptor.decryptStringAlt("");
    String configKey09 = StringDecryptor.decryptStringAlt("");
    String configKey10 = StringDecryptor.decryptStringAlt("");
    String configKey11 = StringDecryptor.decryptStringAlt("");
    String configKey12 = StringDecryptor.decryptStringAlt("");
    String configKey13 = StringDecryptor.decryptStringAlt("");
    String configKey14 = StringDecryptor.decryptStringAlt("");
    String configKey15 = StringDecryptor.decryptStringAlt("");
    String configKey16 = StringDecryptor.decryptStringAlt("");
    String configKey17 = StringDecryptor.decryptStringAlt("");
    String configKey18 = StringDecryptor.decryptStringAlt("");
    String configKey19 = StringDecryptor.decryptStringAlt("");
    String configKey20 = StringDecryptor.decryptStringAlt("");
    String configKey21 = StringDecryptor.decryptStringAlt("");
    String configKey22 = StringDecryptor.decryptStringAlt("");
    String configKey23 = StringDecryptor.decryptStringAlt("");
    String configKey24 = StringDecryptor.decryptStringAlt("");
    String configKey25 = StringDecryptor.decryptStringAlt("");
    String configKey26 = StringDecryptor.decryptStringAlt("");
    String configKey27 = StringDecryptor.decryptStringAlt("");
    String configKey28 = StringDecryptor.decryptStringAlt("");
    String configKey29 = StringDecryptor.decryptStringAlt("");
    String configKey30 = StringDecryptor.decryptStringAlt("");
    String configKey31 = StringDecryptor.decryptStringAlt("");
    String configKey32 = StringDecryptor.decryptStringAlt("");
    String configKey33 = StringDecryptor.decryptStringAlt("");
    /**
     * A new key is added by appending another field in the same form, and its value is fixed once
     * the interface has been initialized.
     */
    String configKey34 = StringDecryptor.decryptStringAlt("");
}
