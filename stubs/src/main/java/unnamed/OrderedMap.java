// Stands in for Gson's LinkedTreeMap: a map keeping insertion order.
package unnamed;

import java.util.LinkedHashMap;

public class OrderedMap extends LinkedHashMap {
    public final boolean allowNullValues;

    public OrderedMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }
}
