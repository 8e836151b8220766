/*
 * Four top-level key strings plus three in NestedKeys, all produced by
 * StringDecryptor.decryptStringAlt at initialization.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface ConstantKeys3 {
    String constantKey1 = StringDecryptor.decryptStringAlt("");
    String constantKey2 = StringDecryptor.decryptStringAlt("");
    String constantKey3 = StringDecryptor.decryptStringAlt("");
    String constantKey4 = StringDecryptor.decryptStringAlt("");

    /**
     * As a nested interface, it is initialized separately, on the first read of one of its fields.
     */
    interface NestedKeys {
        String nestedKey1 = StringDecryptor.decryptStringAlt("");
        String nestedKey2 = StringDecryptor.decryptStringAlt("");
        String nestedKey3 = StringDecryptor.decryptStringAlt("");
    }
}
