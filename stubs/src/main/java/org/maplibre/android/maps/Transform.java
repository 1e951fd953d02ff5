// Stands in for MapLibre's Transform: moves the map's camera. moveBy pans by screen pixels,
// applyAnimatedValue zooms about a point.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.view.View;

import org.maplibre.android.geometry.LatLng;

import unnamed.CameraUpdate;
import unnamed.ZoomUpdate;

public final class Transform {
    private final MapLibreMap map;

    public Transform(MapLibreMap map) {
        this.map = map;
    }

    public void invalidateCameraPosition() {
        // The camera is stored on every move, so there is nothing to refresh.
    }

    public double getZoom() {
        return map.getCameraPosition().zoom;
    }

    public void moveBy(double offsetX, double offsetY, long duration) {
        View view = map.projection.mapView;
        LatLng target = map.projection.fromScreenLocation(new PointF((float) (view.getWidth() / 2.0 - offsetX), (float) (view.getHeight() / 2.0 - offsetY)));
        map.moveCamera(new CameraUpdate(target, -1.0, -1.0, -1.0, null));
    }

    public void applyAnimatedValue(float zoom, PointF focalPoint) {
        // The point under focalPoint stays under it: the target moves with the zoom change.
        LatLng before = map.projection.fromScreenLocation(focalPoint);
        map.moveCamera(new ZoomUpdate(zoom));
        LatLng after = map.projection.fromScreenLocation(focalPoint);
        LatLng target = map.getCameraPosition().target;
        double x = Projection.mercatorX(target.getLongitude()) + Projection.mercatorX(before.getLongitude()) - Projection.mercatorX(after.getLongitude());
        double y = Projection.mercatorY(target.getLatitude()) + Projection.mercatorY(before.getLatitude()) - Projection.mercatorY(after.getLatitude());
        map.moveCamera(new CameraUpdate(Projection.fromMercator(x, y), -1.0, -1.0, -1.0, null));
    }
}
