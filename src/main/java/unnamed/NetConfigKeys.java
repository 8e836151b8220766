/*
 * Eight key strings, produced by StringDecryptor once when the interface is initialized. Users
 * read them afterwards as plain static fields, so decoding does not run again on each use.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface NetConfigKeys {
    String keyOne = StringDecryptor.decryptStringAlt("");
    String keyTwo = StringDecryptor.decryptStringAlt("");
    String keyThree = StringDecryptor.decryptStringAlt("");
    String keyFour = StringDecryptor.decryptStringAlt("");
    String keyFive = StringDecryptor.decryptStringAlt("");
    String keySix = StringDecryptor.decryptStringAlt("");
    String keySeven = StringDecryptor.decryptStringAlt("");
    String keyEight = StringDecryptor.decryptStringAlt("");

}
