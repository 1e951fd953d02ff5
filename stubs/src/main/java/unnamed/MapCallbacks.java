// Stands in for MapLibre's OnMapReadyCallback.
package unnamed;

import org.maplibre.android.maps.MapLibreMap;

public interface MapCallbacks {
    void onMapReady(MapLibreMap map);
}
