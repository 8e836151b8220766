/*
 * Holds twelve string constants, each resolved once through StringDecryptor when the class
 * initialises; only the first is private, and the other eleven are public for use by other
 * classes.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public class ConfigConstants {

    private static final String firstConstant = StringDecryptor.decryptStringAlt("");

    /**
     * Computed in class-initialisation order, so every read after loading returns the same
     * already-resolved string.
     */
    public static final String secondConstant = StringDecryptor.decryptStringAlt("");

    public static final String thirdConstant = StringDecryptor.decryptStringAlt("");

    public static final String fourthConstant = StringDecryptor.decryptStringAlt("");

    public static final String fifthConstant = StringDecryptor.decryptStringAlt("");

    public static final String sixthConstant = StringDecryptor.decryptStringAlt("");

    public static final String seventhConstant = StringDecryptor.decryptStringAlt("");

    public static final String eighthConstant = StringDecryptor.decryptStringAlt("");

    public static final String ninthConstant = StringDecryptor.decryptStringAlt("");

    public static final String tenthConstant = StringDecryptor.decryptStringAlt("");

    public static final String eleventhConstant = StringDecryptor.decryptStringAlt("");

    public static final String twelfthConstant = StringDecryptor.decryptStringAlt("");
}
