// Stand-in for androidx.collection.SparseArrayCompat: int keys with values in parallel arrays.
package unnamed;

public class IntKeyedArray {
    public Object[] values = new Object[10];
    public int size;

    public Object valueAt(int index) {
        return values[index];
    }
}
