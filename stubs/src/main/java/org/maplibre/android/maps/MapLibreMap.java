// Stands in for MapLibre's MapLibreMap: keeps the camera position and moves it on camera updates,
// keeps the style built from the app's style builder, and owns the projection and the location
// component.
package org.maplibre.android.maps;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;

import unnamed.LocationListener2;

public final class MapLibreMap {
    public final Projection projection;
    public final GestureInteraction onGesturesManagerInteractionListener;
    public final Transform transform;
    public final LocationListener2 locationComponent;
    public int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 0.0, 0.0, 0.0, null);
    private Style style;

    public MapLibreMap(MapView mapView) {
        this.projection = new Projection(mapView, this);
        this.onGesturesManagerInteractionListener = new GestureInteraction(mapView);
        this.transform = new Transform(this);
        this.locationComponent = new LocationListener2(this, transform);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Style getStyle() {
        return style;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.getCameraPosition(this);
    }

    public void animateCamera(CameraUpdate update) {
        // Animations end where the move goes; the stand-in jumps there at once.
        moveCamera(update);
    }

    public List queryRenderedFeatures(PointF point, String... layerIds) {
        // Nothing is rendered, so no feature lies under any point.
        return new ArrayList();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        style = new Style(builder);
        style.fullyLoaded = true;
        locationComponent.styleReady = true;
        callback.onStyleLoaded(style);
    }
}
