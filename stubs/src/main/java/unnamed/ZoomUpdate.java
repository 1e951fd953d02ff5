// Stands in for MapLibre's CameraUpdateFactory.ZoomUpdate (to a zoom level).
package unnamed;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.f;

public final class ZoomUpdate implements org.maplibre.android.camera.CameraUpdate {
    public final float zoom;

    public ZoomUpdate(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public CameraPosition getCameraPosition(f map) {
        CameraPosition current = map.c();
        return new CameraPosition(current.target, zoom, current.tilt, current.bearing, current.padding);
    }
}
