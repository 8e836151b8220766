/*
 * Generic supplier: a single abstract method returning a value of type R, so a lambda can
 * implement it.
 */
package unnamed;

/**
 * 数据提供者
 *
 */
public interface ValueProvider<R> {
    R invoke();
}
