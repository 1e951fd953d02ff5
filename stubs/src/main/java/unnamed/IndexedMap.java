// Stands in for Kotlin's MapBuilder (the calls of its entry and key views).
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public class IndexedMap extends ArrayBackedMap {
    public int size;
    public boolean isReadOnly;

    public IndexedMap(int capacity) {
        keysArray = new Object[capacity];
        valuesArray = new Object[capacity];
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index < 0 ? null : valuesArray[index];
    }

    public Object valueAt(int index) {
        return valuesArray[index];
    }

    public Object put(Object key, Object value) {
        checkMutable();
        int index = indexOfKey(key);
        if (index < 0) {
            if (length == keysArray.length) {
                keysArray = Arrays.copyOf(keysArray, length * 2 + 4);
            }
            index = length++;
            keysArray[index] = key;
            size++;
            modCount++;
        }
        if (valuesArray == null || valuesArray.length < keysArray.length) {
            valuesArray = Arrays.copyOf(valuesArray == null ? new Object[0] : valuesArray, keysArray.length);
        }
        Object old = valuesArray[index];
        valuesArray[index] = value;
        return old;
    }

    public Object remove(Object key) {
        checkMutable();
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        Object old = valuesArray == null ? null : valuesArray[index];
        removeAt(index);
        return old;
    }

    public void checkMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Scans every slot up to length, removed ones included; Kotlin's MapBuilder finds keys by
     * their hash.
     */
    public int indexOfKey(Object key) {
        for (int i = 0; i < length; i++) {
            if (Objects.equals(keysArray[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsEntry(Map.Entry entry) {
        int index = indexOfKey(entry.getKey());
        return index >= 0 && Objects.equals(valuesArray[index], entry.getValue());
    }

    public boolean containsAllEntries(Collection entries) {
        for (Object entry : entries) {
            if (!(entry instanceof Map.Entry) || !containsEntry((Map.Entry) entry)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Marks the slot removed without reusing it, so put keeps appending; MapBuilder compacts such
     * slots when it needs room.
     */
    public void removeAt(int index) {
        keysArray[index] = REMOVED;
        if (valuesArray != null) {
            valuesArray[index] = null;
        }
        size--;
        modCount++;
    }

    public void clear() {
        checkMutable();
        Arrays.fill(keysArray, 0, length, null);
        if (valuesArray != null) {
            Arrays.fill(valuesArray, 0, length, null);
        }
        length = 0;
        size = 0;
        modCount++;
    }
}
