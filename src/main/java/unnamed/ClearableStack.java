/*
 * A ScopedState that holds its entries in an IntKeyedArray. clear() works directly on the array's
 * size and values fields. ARRAY_FACTORY is one shared StateFactory built with argument 1.
 */
package unnamed;

public class ClearableStack extends ScopedState {
    public static final StateFactory ARRAY_FACTORY = new StateFactory(1);
    public final IntKeyedArray items = new IntKeyedArray();

    @Override
    public final void clear() {
        IntKeyedArray items = this.items;
        int size = items.size;
        if (size > 0) {
            // a stored entry can never be cast to the expected type
            Object entry = items.valueAt(0);
            entry.getClass();
            throw new ClassCastException();
        }
        Object[] values = items.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        items.size = 0;
    }
}
