package kotlin.collections

/** An iterator over a sequence of byte values. */
public abstract class Oooo0oO : Iterator<Byte> {
    public final override fun next(): Byte = oO0o0O0()

    /** Returns the next byte in the sequence. */
    public abstract fun oO0o0O0(): Byte
}
