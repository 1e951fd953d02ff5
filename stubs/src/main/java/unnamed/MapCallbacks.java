// Stands in for MapLibre's OnMapReadyCallback.
package unnamed;

import org.maplibre.android.maps.f;

public interface MapCallbacks {
    void onMapReady(f map);
}
