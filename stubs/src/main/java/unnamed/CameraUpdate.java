// Stands in for MapLibre's CameraUpdateFactory.CameraPositionUpdate: a null target or a -1 value
// keeps what the camera has.
package unnamed;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

public final class CameraUpdate implements org.maplibre.android.camera.CameraUpdate {
    public final LatLng target;
    public final double bearing;
    public final double tilt;
    public final double zoom;
    public final double[] padding;

    public CameraUpdate(LatLng target, double bearing, double tilt, double zoom, double[] padding) {
        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
        this.padding = padding;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        CameraPosition current = map.getCameraPosition();
        // MapLibre fills in only a null target here and passes -1 values and null padding on
        // unchanged.
        return new CameraPosition(target != null ? target : current.target,
                zoom != -1.0 ? zoom : current.zoom,
                tilt != -1.0 ? tilt : current.tilt,
                bearing != -1.0 ? bearing : current.bearing,
                padding != null ? padding : current.padding);
    }
}
