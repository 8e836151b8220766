/*
 * Holds one string, decoded by StringDecryptor when the object initializes.
 */
package unnamed

import com.obraren.step_obraren.StringDecryptor

object EncodedStrings {
    @JvmField
    val encodedValue: String = StringDecryptor.decrypt("HA==")
}
