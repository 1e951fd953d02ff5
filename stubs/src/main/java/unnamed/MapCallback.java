// Stands in for MapLibre's MapView.MapCallback: a = the callbacks waiting for the map.
package unnamed;

import java.util.ArrayList;

public final class MapCallback {
    public final ArrayList<MapCallbacks> a = new ArrayList<>();
}
