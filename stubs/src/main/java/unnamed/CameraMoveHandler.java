// Stands in for MapLibre's OnMapClickListener (the entries of MapGestureDetector.onMapClickListenerList and the location
// component's click listener); the code's own copy LatLngFilter extends it.
package unnamed;

import org.maplibre.android.geometry.LatLng;

public interface CameraMoveHandler {
    boolean accept(LatLng point);
}
