// Stand-in for androidx.collection.LongSparseArray: keys and values in parallel arrays; a deleted
// value is marked with DELETED and garbage set until the arrays are compacted.
package unnamed;

public class LongKeyArray {
    /** androidx.collection's marker for a deleted sparse-array value. */
    public static final Object DELETED = new Object();

    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int size;
    public boolean garbage;

    public int size() {
        if (garbage) {
            compact();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            compact();
        }
        return values[index];
    }

    void compact() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DELETED) {
                keys[kept] = keys[i];
                values[kept++] = values[i];
            }
        }
        for (int i = kept; i < size; i++) {
            values[i] = null;
        }
        size = kept;
        garbage = false;
    }
}
