/*
 * Receives a clicked map position and returns a boolean.
 */
package unnamed;

import org.maplibre.android.geometry.LatLng;

public interface MapClickListener {
    boolean onMapClick(LatLng latLng);
}
