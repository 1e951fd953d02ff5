package unnamed;

/**
 * clear() succeeds only on an empty stack; any stored entry makes it throw ClassCastException
 * before anything is reset.
 */
public class ClearableStack extends ScopedState {
    public static final StateFactory ARRAY_FACTORY = new StateFactory(1);
    public final IntKeyedArray items = new IntKeyedArray();

    @Override
    public final void clear() {
        IntKeyedArray arrayList = this.items;
        int size = arrayList.size;
        if (size > 0) {
            // a stored entry can never be cast to the expected type
            Object index = arrayList.valueAt(0);
            index.getClass();
            throw new ClassCastException();
        }
        Object[] settings = arrayList.values;
        for (int i = 0; i < size; i++) {
            settings[i] = null;
        }
        arrayList.size = 0;
    }
}
