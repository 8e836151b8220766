/*
 * An interface extending oOOOO0OO that also exposes a javaSource of type oooOoo.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.oOOOO0OO
import kotlin.reflect.jvm.internal.impl.load.java.structure.oooOoo

interface JavaDescriptorHolder : oOOOO0OO {
    val javaSource: oooOoo
}
