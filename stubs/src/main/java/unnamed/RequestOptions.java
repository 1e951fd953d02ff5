// Stands in for AndroidX Lifecycle's CreationExtras: a map of extras, copied from another.
package unnamed;

import java.util.LinkedHashMap;

public abstract class RequestOptions {
    public final LinkedHashMap map = new LinkedHashMap();

    public RequestOptions() {
    }

    public RequestOptions(RequestOptions other) {
        map.putAll(other.map);
    }
}
