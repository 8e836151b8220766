/*
 * Extends ReadOnlyDelegate with setValue and restates getValue, so the property can also be
 * written.
 */
package unnamed

import kotlin.reflect.oo0OOOO

interface ReadWriteDelegate<T, V> : ReadOnlyDelegate<T, V> {
    fun setValue(thisRef: T, property: oo0OOOO<*>, value: V)

    override fun getValue(thisRef: T, property: oo0OOOO<*>): V
}
