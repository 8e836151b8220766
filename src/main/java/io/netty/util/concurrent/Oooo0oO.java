package io.netty.util.concurrent;

/**
 * Interface that extends o0 with the same type V and adds no members of its own.
 */
public interface Oooo0oO<V> extends o0<V> {
}
