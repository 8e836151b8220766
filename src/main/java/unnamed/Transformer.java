package unnamed;

/**
 * Maps from values of type {@code T} to values of type {@code R}.
 *
 * @param <T> Type to transform from
 * @param <R> Type to transform to
 */
public interface Transformer<T, R> extends ValueSink<T>, ValueSource<R> {

}
