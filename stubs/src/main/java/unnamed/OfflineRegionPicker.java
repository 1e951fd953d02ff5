// Stands in for MapLibre's offline region selector state: mapboxMap = the map it works on.
package unnamed;

import org.maplibre.android.maps.MapLibreMap;

public final class OfflineRegionPicker {
    public MapLibreMap mapboxMap;
}
