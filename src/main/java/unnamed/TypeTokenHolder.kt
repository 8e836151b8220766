/*
 * Holds one anonymous subclass instance that fixes Any as its type argument.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.oOOOoooO.oOOOoooO_2

object TypeTokenHolder {
    @JvmStatic
    val typeToken: oOOOoooO_2<Any> = object : oOOOoooO_2<Any>() {}
}
