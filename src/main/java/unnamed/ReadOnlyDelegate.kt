/*
 * A contract for a delegate that returns a value of type V for a property of thisRef.
 */
package unnamed

import kotlin.reflect.oo0OOOO

interface ReadOnlyDelegate<T, V> {
    fun getValue(thisRef: T, property: oo0OOOO<*>): V
}
