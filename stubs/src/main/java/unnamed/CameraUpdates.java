// Stands in for MapLibre's CameraUpdateFactory.
package unnamed;

import org.maplibre.android.camera.CameraPosition;

public final class CameraUpdates {
    public static CameraUpdate fromPosition(CameraPosition position) {
        return new CameraUpdate(position.target, position.bearing, position.tilt, position.zoom, position.padding);
    }
}
