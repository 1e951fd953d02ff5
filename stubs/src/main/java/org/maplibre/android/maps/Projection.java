// Stands in for MapLibre's Projection: Web Mercator math on the view's size and the map's camera
// (512 dp tiles, bearing and tilt not applied).
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.view.View;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

public final class Projection {
    public final View mapView;
    private final MapLibreMap map;

    public Projection(View mapView, MapLibreMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /** Map width in pixels at the given zoom. */
    public double worldSize(double zoom) {
        return 512.0 * mapView.getResources().getDisplayMetrics().density * Math.pow(2.0, zoom);
    }

    /** Longitude as a fraction of the map width, 0 at -180. */
    public static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the map height, 0 at the top. */
    public static double mercatorY(double latitude) {
        double sin = Math.sin(toRadians(latitude));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    public static LatLng fromMercator(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = mercatorX(camera.target.getLongitude()) + (point.x - mapView.getWidth() / 2.0) / size;
        double y = mercatorY(camera.target.getLatitude()) + (point.y - mapView.getHeight() / 2.0) / size;
        return fromMercator(x, y);
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = (mercatorX(latLng.getLongitude()) - mercatorX(camera.target.getLongitude())) * size + mapView.getWidth() / 2.0;
        double y = (mercatorY(latLng.getLatitude()) - mercatorY(camera.target.getLatitude())) * size + mapView.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }
}
