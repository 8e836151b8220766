/*
 * Holds eleven string constants, each computed once through StringDecryptor.decryptStringAlt when
 * the interface is first initialized, so every later read returns the same value.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface StringKeys {

    /**
     * Interface fields are implicitly public static final, so the explicit modifiers change
     * nothing.
     */
    public final static String keyOne = StringDecryptor.decryptStringAlt("");

    public final static String keyTwo = StringDecryptor.decryptStringAlt("");

    public final static String keyThree = StringDecryptor.decryptStringAlt("");

    public final static String keyFour = StringDecryptor.decryptStringAlt("");

    public final static String keyFive = StringDecryptor.decryptStringAlt("");

    public final static String keySix = StringDecryptor.decryptStringAlt("");

    public final static String keySeven = StringDecryptor.decryptStringAlt("");

    public final static String keyEight = StringDecryptor.decryptStringAlt("");

    public final static String keyNine = StringDecryptor.decryptStringAlt("");

    public final static String keyTen = StringDecryptor.decryptStringAlt("");

    public final static String keyEleven = StringDecryptor.decryptStringAlt("");
}
