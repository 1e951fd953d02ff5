// Stands in for Kotlin's MapBuilder.Itr: walks the slots of an ArrayBackedMap, skipping removed ones.
package unnamed;

import java.util.ConcurrentModificationException;

public class MapIteratorBase {
    public Object map;
    public int index;
    public int lastIndex = -1;
    public int expectedModCount;

    /**
     * Unlike Kotlin's Itr, no constructor skips removed slots or copies the map's modCount.
     */
    public MapIteratorBase() {
    }

    public MapIteratorBase(int index) {
        this.index = index;
    }

    public boolean hasNext() {
        return index < ((ArrayBackedMap) map).length;
    }

    public void advance() {
        ArrayBackedMap backing = (ArrayBackedMap) map;
        while (index < backing.length && backing.keysArray[index] == ArrayBackedMap.REMOVED) {
            index++;
        }
    }

    public void checkForComodification() {
        if (((ArrayBackedMap) map).modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
