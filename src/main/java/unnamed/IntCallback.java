package unnamed;

/**
 * A callback with one value and a result (a Kotlin (P) -> R lambda seen from Java).
 */
public interface IntCallback<P, R> {
    R invoke(P value);
}
