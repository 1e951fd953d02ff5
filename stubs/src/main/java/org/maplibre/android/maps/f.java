// Stands in for MapLibre's MapLibreMap: keeps the camera position and moves it on camera updates,
// keeps the style built from the app's style builder, and owns the projection and the location
// component. Shrunk members: c = projection, c() = getCameraPosition, f() = getStyle,
// f = gestures interaction listener (f.b = MapView), g(update) / a(update) = move / animate camera,
// j = location component, j(point, layers) = queryRenderedFeatures, l(...) = setPadding,
// m(builder, callback) = setStyle.
package org.maplibre.android.maps;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;

import unnamed.LocationListener2;

public final class f {
    public final Projection c;
    public final GestureInteraction f;
    public final Transform transform;
    public final LocationListener2 j;
    public int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 0.0, 0.0, 0.0, null);
    private Style style;

    public f(MapView mapView) {
        this.c = new Projection(mapView, this);
        this.f = new GestureInteraction(mapView);
        this.transform = new Transform(this);
        this.j = new LocationListener2(this, transform);
    }

    public CameraPosition c() {
        return camera;
    }

    public Style f() {
        return style;
    }

    public void g(CameraUpdate update) {
        camera = update.getCameraPosition(this);
    }

    public void a(CameraUpdate update) {
        // Animations end where the move goes; the stand-in jumps there at once.
        g(update);
    }

    public List j(PointF point, String... layerIds) {
        // Nothing is rendered, so no feature lies under any point.
        return new ArrayList();
    }

    public void l(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public void m(Style.Builder builder, Style.OnStyleLoaded callback) {
        style = new Style(builder);
        style.fullyLoaded = true;
        j.styleReady = true;
        callback.onStyleLoaded(style);
    }
}
