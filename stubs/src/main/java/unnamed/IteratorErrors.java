// Stands in for the R8 helper thrown where a loop met an element of a class the shrinker removed
// (here MapLibre's location click listeners, which nothing registers).
package unnamed;

import java.util.Iterator;

public final class IteratorErrors {
    public static RuntimeException unsupportedElement(Iterator iterator) {
        return new UnsupportedOperationException("Unsupported element: " + iterator.next());
    }
}
