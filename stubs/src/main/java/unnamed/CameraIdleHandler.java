// Stands in for MapLibre's OnMapLongClickListener (the entries of MapGestureDetector.onMapLongClickListenerList).
package unnamed;

import org.maplibre.android.geometry.LatLng;

public interface CameraIdleHandler {
    boolean onMapLongClick(LatLng point);
}
