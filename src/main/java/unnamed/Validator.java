/*
 * A generic single-method predicate: test reports whether a value of type T passes.
 */
package unnamed;

public interface Validator<T> {

    boolean test(T t);

}
