/*
 * Extends oooOoo0 with a name, a list of upper bounds and a function returning a KVariance.
 */
package kotlin.reflect

import kotlin.SinceKotlin

@SinceKotlin("1.1")
public interface Oooo0oO : oooOoo0 {
    public val name: String
    public val upperBounds: List<oOO0oOO0>
    public fun oooOoooO(): KVariance
}
