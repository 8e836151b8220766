/*
 * Iterates an int progression from start toward end by step, yielding end itself as the last
 * value, and plugs into Kotlin's IntIterator so callers get unboxed ints.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    private final int end;
    private boolean nextExists;
    private final int step;
    private int nextValue;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean notEmpty = true;
        // The range is empty when start is already past end in the step's direction, e.g. start 5,
        // end 1, step 1.
        if (step > 0 ? start > end : start < end) {
            notEmpty = false;
        }
        this.nextExists = notEmpty;
        this.nextValue = notEmpty ? start : end;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExists;
    }

    @Override
    public final int nextInt() {
        // Example: start 1, end 5, step 2 yields 1, 3, then 5; reaching end clears nextExists, so
        // a further call throws.
        int value = this.nextValue;
        if (value == this.end) {
            if (this.nextExists) {
                this.nextExists = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }
}
