// Stands in for a library value type of unknown origin (only passed around by the pieces here).
package unnamed;

public class Element {
    public Object value;

    /** A literal element holding the value. */
    public static Element wrap(Object value) {
        Element element = new Element();
        element.value = value;
        return element;
    }
}
