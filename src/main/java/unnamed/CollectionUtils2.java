/*
 * Emptiness check that treats a null collection as empty.
 */
package unnamed;

import java.util.Collection;

public class CollectionUtils2 {
    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
