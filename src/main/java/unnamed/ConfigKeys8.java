/*
 * Holds nine public string constants, each computed once at class initialization by
 * StringDecryptor.decryptStringAlt, so every reader sees the same value.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public class ConfigKeys8 {

    /**
     * These come from a method call, so they are not compile-time constants and are not inlined
     * into callers; each is evaluated when the class is first loaded.
     */
    public static final String configKeyOne = StringDecryptor.decryptStringAlt("");
    public static final String bidTokenKey = StringDecryptor.decryptStringAlt("");
    public static final String configKeyThree = StringDecryptor.decryptStringAlt("");
    public static final String configKeyFour = StringDecryptor.decryptStringAlt("");
    public static final String configKeyFive = StringDecryptor.decryptStringAlt("");
    public static final String configKeySix = StringDecryptor.decryptStringAlt("");
    public static final String configKeySeven = StringDecryptor.decryptStringAlt("");
    public static final String configKeyEight = StringDecryptor.decryptStringAlt("");
    public static final String configKeyNine = StringDecryptor.decryptStringAlt("");

}
