/*
 * Adds a read-only integer arity to ooOOOOOO, keeping the same type parameter R.
 */
package kotlin.jvm.internal

internal interface Oooo0oO<R> : ooOOOOOO<R> {
    val arity: Int
}
