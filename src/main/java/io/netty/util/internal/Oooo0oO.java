/*
 * Abstract singly linked node. Its successor is held in a volatile field and written only through
 * one shared field updater, using lazySet. Subclasses supply the node's value through oo00000,
 * which oO0o0O0 returns unchanged.
 */
package io.netty.util.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A base node structure for constructing linked nodes
 */
public abstract class Oooo0oO<T> {
    private static final AtomicReferenceFieldUpdater<Oooo0oO, Oooo0oO> oooOoOO;

    static {
        // PlatformDependent is asked first; when it returns null, a standard reflective updater is
        // built for the volatile oOO00o0o field.
        AtomicReferenceFieldUpdater<Oooo0oO, Oooo0oO> referenceFieldUpdater =
                PlatformDependent.oOO0oOO0(Oooo0oO.class, "next");
        if (referenceFieldUpdater == null) {
            referenceFieldUpdater = AtomicReferenceFieldUpdater.newUpdater(Oooo0oO.class, Oooo0oO.class, "oOO00o0o");
        }
        oooOoOO = referenceFieldUpdater;
    }

    /**
     * Volatile, so oOOo0O00 always reads the latest published successor.
     */
    private volatile Oooo0oO<T> oOO00o0o;

    protected T oO0o0O0() {
        return oo00000();
    }

    public abstract T oo00000();

    final Oooo0oO<T> oOOo0O00() {
        return oOO00o0o;
    }

    // Set the next node with LAZY semantics
    final void ooOOOOOO(Oooo0oO<T> newNext) {
        // lazySet is an ordered write: it is not reordered with earlier writes but may not be seen
        // at once by other threads, which makes it cheaper than a full volatile store.
        oooOoOO.lazySet(this, newNext);
    }

    void oooOoo0() {
        // Unlinks this node by lazily writing null as its successor.
        ooOOOOOO(null);
    }
}
