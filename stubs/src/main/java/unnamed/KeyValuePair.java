// Stands in for a library (name, value) pair; probably MapLibre's PropertyValue.
package unnamed;

public class KeyValuePair {
    public final String name;
    public final Object value;

    public KeyValuePair(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
