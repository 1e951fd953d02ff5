// Stands in for MapLibre's OnMapLongClickListener (the entries of MapView.p.g).
package unnamed;

import org.maplibre.android.geometry.LatLng;

public interface CameraIdleHandler {
    boolean onMapLongClick(LatLng point);
}
