/*
 * An immutable integer progression from start to end by step, iterated through IntRangeIterator.
 * The only constructor fixes step at -1 and derives end from start through a helper call, so every
 * instance counts downward. equals and hashCode treat all empty progressions as one value.
 */
package unnamed;

import java.util.Iterator;

public final class IntProgression implements Iterable<Integer> {

    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Empty when start is already past end in the step's direction. For example, 3 downTo 5 with
     * step -1 is empty because 3 < 5.
     */
    private boolean isEmpty() {
        if (this.step > 0) {
            return this.start > this.end;
        }
        return this.start < this.end;
    }

    public IntProgression(int start) {
        this.start = start;
        this.end = kotlin.internal.oO0oOooO.oOOOoooO(start);
        this.step = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two empty progressions are equal whatever their fields hold; otherwise start, end
        // and step must all match.
        return (obj instanceof IntProgression) && (isEmpty() && ((IntProgression) obj).isEmpty() || this.start == ((IntProgression) obj).start && this.end == ((IntProgression) obj).end && this.step == ((IntProgression) obj).step);
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // Every empty progression hashes to -1, matching equals.
            return -1;
        }
        return (((this.start * 31) + this.end) * 31) + this.step;
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new IntRangeIterator(this.start, this.end, this.step);
    }

    public final int getStep() {
        return this.step;
    }

    public final int getLast() {
        return this.end;
    }

    public final int getFirst() {
        return this.start;
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        int i;
        // A negative step is printed as its absolute value. Start 5, end 1, step -1 prints "5
        // downTo 1 step 1".
        if (this.step > 0) {
            sb = new StringBuilder();
            sb.append(this.start);
            sb.append("..");
            sb.append(this.end);
            sb.append(" step ");
            i = this.step;
        } else {
            sb = new StringBuilder();
            sb.append(this.start);
            sb.append(" downTo ");
            sb.append(this.end);
            sb.append(" step ");
            i = -this.step;
        }
        sb.append(i);
        return sb.toString();
    }

    private final int start;
    private final int end;
    private final int step;


    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
