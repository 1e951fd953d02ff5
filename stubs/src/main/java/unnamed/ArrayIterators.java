// Stands in for Kotlin's ArrayIteratorKt (an iterator over an array).
package unnamed;

import java.util.Iterator;

public final class ArrayIterators {
    public static ObjectIterator iterator(Object[] array) {
        return new ObjectIterator(array);
    }

    public static Iterator of(Object[] array) {
        return new ObjectIterator(array);
    }
}
