// Stands in for MapLibre's CameraUpdateFactory.CameraBoundsUpdate: the camera that fits the bounds
// into the map view less the padding (in pixels).
package unnamed;

import android.view.View;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Projection;

public final class PaddedBoundsUpdate implements org.maplibre.android.camera.CameraUpdate {
    public final LatLngBounds bounds;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PaddedBoundsUpdate(LatLngBounds bounds, int left, int top, int right, int bottom) {
        this.bounds = bounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Works the fit out itself on a Mercator world and clamps zoom to 0 through 25.5, where
     * MapLibre's update asks the map for the camera.
     */
    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        View view = map.projection.mapView;
        double west = Projection.mercatorX(bounds.longitudeWest);
        double east = Projection.mercatorX(bounds.longitudeEast);
        if (east < west) {
            east += 1.0;
        }
        double north = Projection.mercatorY(bounds.latitudeNorth);
        double south = Projection.mercatorY(bounds.latitudeSouth);
        double unit = map.projection.worldSize(0.0);
        double width = view.getWidth() - left - right;
        double height = view.getHeight() - top - bottom;
        double zoom = Math.log(Math.min(width / ((east - west) * unit), height / ((south - north) * unit))) / Math.log(2.0);
        zoom = Double.isNaN(zoom) ? 0.0 : Math.max(0.0, Math.min(25.5, zoom));
        // The bounds' centre sits in the middle of the padded area, so uneven padding shifts the target.
        double size = map.projection.worldSize(zoom);
        double x = (west + east) / 2.0 + (right - left) / 2.0 / size;
        double y = (north + south) / 2.0 + (bottom - top) / 2.0 / size;
        CameraPosition current = map.getCameraPosition();
        return new CameraPosition(Projection.fromMercator(x, y), zoom, current.tilt, current.bearing, current.padding);
    }
}
