/*
 * Stores each reported point directly as the map view's focal point, replacing the point set
 * before.
 */
package unnamed;

import android.graphics.PointF;

import org.maplibre.android.maps.MapView;

public final class MapPointListener implements PointListener {
    public final MapView mapView;

    public MapPointListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onPointChanged(PointF point) {
        mapView.focalPoint = point;
    }
}
