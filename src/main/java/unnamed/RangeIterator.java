/*
 * A read-only iterator over integers from start to end, moving by step, with end included.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RangeIterator implements Iterator, SetLike {
    public final int step;
    public final int end;
    public boolean more;
    public int value;

    public RangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean nonEmpty = false;
        // Example: start 1, end 3, step 1 gives 1, 2, 3, and the next call throws. Start 3, end 1,
        // step 1 is empty.
        if (step > 0 ? start <= end : start >= end) {
            nonEmpty = true;
        }
        this.more = nonEmpty;
        // an empty range starts at its end so that next() fails at once
        this.value = !nonEmpty ? end : start;
    }

    @Override
    public final boolean hasNext() {
        return this.more;
    }

    @Override
    public final Object next() {
        int current = this.value;
        // Only equality with end stops the range, so end must be reachable from start in whole
        // steps. Reaching end returns it once and clears more.
        if (current != this.end) {
            this.value = this.step + current;
        } else {
            if (!this.more) {
                throw new NoSuchElementException();
            }
            this.more = false;
        }
        return Integer.valueOf(current);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
