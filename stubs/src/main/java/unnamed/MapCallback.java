// Stands in for MapLibre's MapView.MapCallback: the callbacks waiting for the map.
package unnamed;

import java.util.ArrayList;

public final class MapCallback {
    public final ArrayList<MapCallbacks> onMapReadyCallbackList = new ArrayList<>();
}
