/*
 * Exposes an IndexedMap's entries or keys as a Set whose reads and removals go straight to the
 * map, so changes through the view show up in the map. Size, emptiness and clear behave the same
 * in both modes. Iteration hands the map to ArrayMapIterator with a kind flag that picks entries
 * or keys. Each mutating method calls the map's checkMutable before changing anything, and every
 * add path throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Set view over an {@link IndexedMap}: mode 0 views the entries, any other mode views the keys.
 */
public final class MapViewSet extends AbstractSet implements Set, SetLike {
    /**
     * Every switch tests only for 0, so any nonzero mode behaves as the key view.
     */
    public final int mode;

    public final IndexedMap map;

    public MapViewSet(IndexedMap map, int mode) {
        this.mode = mode;
        this.map = map;
    }

    /**
     * Neither view accepts additions. Mode 0 passes the element to
     * Intrinsics.checkNotNullParameter before throwing.
     */
    @Override
    public final boolean add(Object element) {
        switch (mode) {
            case 0:
                // The cast runs first, so an element that is not a Map.Entry fails with
                // ClassCastException before the null check is reached.
                Intrinsics.checkNotNullParameter("element", (Map.Entry) element);
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection elements) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter("elements", elements);
                throw new UnsupportedOperationException();
            default:
                Intrinsics.checkNotNullParameter("elements", elements);
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        // Both modes clear the backing map, so clearing the key view also drops every value.
        switch (mode) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (mode) {
            case 0:
                // Non-entry objects, null included, can never be in the entry view, so they return
                // false without reaching containsEntry.
                if (element instanceof Map.Entry) {
                    return this.map.containsEntry((Map.Entry) element);
                }
                return false;
            default:
                return this.map.containsKey(element);
        }
    }

    @Override
    public boolean containsAll(Collection elements) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter("elements", elements);
                // The entry view hands the bulk check to the map; the key view uses the inherited
                // loop, which calls contains and so containsKey for each element.
                return this.map.containsAllEntries(elements);
            default:
                return super.containsAll(elements);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (mode) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                IndexedMap entryMap = this.map;
                // getClass() throws NullPointerException if the view holds a null map, before any
                // iterator is built.
                entryMap.getClass();
                // The second argument is 0 for the entry view and 1 in the key branch.
                return new ArrayMapIterator(entryMap, 0);
            default:
                IndexedMap keyMap = this.map;
                keyMap.getClass();
                return new ArrayMapIterator(keyMap, 1);
        }
    }

    /**
     * An entry is removed only when its key is present and Intrinsics.areEqual matches the stored
     * value to the entry's value. The same key with another value returns false. checkMutable runs
     * before the lookup, even when nothing ends up removed.
     */
    @Override
    public final boolean remove(Object element) {
        switch (mode) {
            case 0:
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    IndexedMap entryMap = this.map;
                    entryMap.getClass();
                    entryMap.checkMutable();
                    // A negative index means the key is absent, and the method falls through to
                    // return false.
                    int index = entryMap.indexOfKey(entry.getKey());
                    if (index >= 0) {
                        Object[] values = entryMap.valuesArray;
                        // When a key is found, valuesArray must be non-null; checkNotNull enforces
                        // this before indexing.
                        Intrinsics.checkNotNull(values);
                        if (Intrinsics.areEqual(values[index], entry.getValue())) {
                            entryMap.removeAt(index);
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            default:
                IndexedMap keyMap = this.map;
                // removeAt drops the key together with its value, so removing a key also removes
                // its mapping.
                keyMap.checkMutable();
                int keyIndex = keyMap.indexOfKey(element);
                if (keyIndex < 0) {
                    return false;
                }
                keyMap.removeAt(keyIndex);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection elements) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter("elements", elements);
                this.map.checkMutable();
                // checkMutable runs first, so a read-only map fails even when nothing would match.
                // The inherited removeAll then loops over the shorter side: a 5-element view with
                // a 2-element argument calls remove twice, while a 2-element view with a 5-element
                // argument walks this view's iterator.
                return super.removeAll(elements);
            default:
                Intrinsics.checkNotNullParameter("elements", elements);
                this.map.checkMutable();
                return super.removeAll(elements);
        }
    }

    @Override
    public final boolean retainAll(Collection elements) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter("elements", elements);
                this.map.checkMutable();
                // The inherited retainAll walks this view's iterator and removes each element that
                // the argument does not contain.
                return super.retainAll(elements);
            default:
                Intrinsics.checkNotNullParameter("elements", elements);
                this.map.checkMutable();
                return super.retainAll(elements);
        }
    }

    @Override
    public final int size() {
        switch (mode) {
            case 0:
                // Both views read the map's size field directly, because the map holds exactly one
                // entry per key.
                return this.map.size;
            default:
                return this.map.size;
        }
    }
}
