// Stands in for Kotlin's MapBuilder storage: keys and values in parallel arrays up to length; a
// removed slot keeps REMOVED as its key.
package unnamed;

public class ArrayBackedMap {
    public static final Object REMOVED = new Object();
    public int modCount;
    public int length;
    public Object[] keysArray = new Object[0];
    public Object[] valuesArray;
}
