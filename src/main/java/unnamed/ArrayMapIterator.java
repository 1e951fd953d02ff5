/*
 * Iterates an ArrayBackedMap's slots and returns, per call, an entry view, a key or a value,
 * chosen by kind: 0, 1, or any other value. Each next checks for changes to the map, bounds-checks
 * the current index against map.length, stores it in lastIndex, and calls advance before
 * returning.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator extends MapIteratorBase implements Iterator, SetLike {
    public final int kind;

    public ArrayMapIterator(ArrayBackedMap map, int kind) {
        super(0);
        this.kind = kind;
        Intrinsics.checkNotNullParameter("map", map);
        this.map = map;
        // lastIndex of -1 means no element has been returned yet; expectedModCount is taken from
        // map.modCount at this point.
        this.lastIndex = -1;
        this.expectedModCount = map.modCount;
        // Called once here, so the first next starts from wherever advance leaves index.
        advance();
    }

    @Override
    public final Object next() {
        switch (kind) {
        case 0:
            checkForComodification();
            int index = this.index;
            ArrayBackedMap map = (ArrayBackedMap) this.map;
            // An index at or past length throws NoSuchElementException instead of reading beyond
            // the used slots.
            if (index >= map.length) {
                throw new NoSuchElementException();
            }
            this.index = index + 1;
            this.lastIndex = index;
            MapEntryView entry = new MapEntryView(map, this.lastIndex);
            advance();
            return entry;
        case 1:
                checkForComodification();
                int index2 = this.index;
                ArrayBackedMap map2 = (ArrayBackedMap) this.map;
                if (index2 >= map2.length) {
                    throw new NoSuchElementException();
                }
                this.index = index2 + 1;
                this.lastIndex = index2;
                Object key = map2.keysArray[this.lastIndex];
                advance();
                return key;
            default:
                checkForComodification();
                int index3 = this.index;
                ArrayBackedMap map3 = (ArrayBackedMap) this.map;
                if (index3 >= map3.length) {
                    throw new NoSuchElementException();
                }
                this.index = index3 + 1;
                this.lastIndex = index3;
                Object[] values = map3.valuesArray;
                // The values array is checked for null before it is read; the keys branch reads
                // keysArray with no such check.
                Intrinsics.checkNotNull(values);
                Object value = values[this.lastIndex];
                advance();
                return value;
        }
    }
}
