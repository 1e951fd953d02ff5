// Stands in for Kotlin's ArrayIterator: iterates the elements of an array.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ObjectIterator implements Iterator {
    public final Object[] array;
    public int index;

    public ObjectIterator(Object[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        if (index >= array.length) {
            throw new NoSuchElementException();
        }
        return array[index++];
    }
}
