/*
 * Holds one long in a static field shared by all callers; it starts at 0 and each set overwrites
 * it.
 */
package unnamed;

public class LongValueStore {
    private static long storedValue;

    public static void setStoredValue(long value) {
        storedValue = value;
    }

    public static long getStoredValue() {
        return storedValue;
    }
}
