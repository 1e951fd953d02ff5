// Stands in for MapLibre's CameraUpdateFactory.ZoomUpdate (to a zoom level).
package unnamed;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Zooms only to a level; MapLibre's ZoomUpdate also zooms in, out or by.
 */
public final class ZoomUpdate implements org.maplibre.android.camera.CameraUpdate {
    public final float zoom;

    public ZoomUpdate(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        CameraPosition current = map.getCameraPosition();
        return new CameraPosition(current.target, zoom, current.tilt, current.bearing, current.padding);
    }
}
