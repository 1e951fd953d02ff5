// Stands in for MapLibre's MapGestureDetector as MapView.p: f = map click listeners, g = map long
// click listeners, a() = cancelAnimators. The first listener that returns true takes the click.
package org.maplibre.android.maps;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.geometry.LatLng;

import unnamed.CameraIdleHandler;
import unnamed.CameraMoveHandler;

public final class MapGestureDetector {
    public final CopyOnWriteArrayList<CameraMoveHandler> f = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<CameraIdleHandler> g = new CopyOnWriteArrayList<>();

    public void a() {
        // The stand-in runs no camera animations, so there is none to cancel.
    }

    public void click(LatLng point) {
        for (CameraMoveHandler listener : f) {
            if (listener != null && listener.accept(point)) {
                return;
            }
        }
    }

    public void longClick(LatLng point) {
        for (CameraIdleHandler listener : g) {
            if (listener != null && listener.onMapLongClick(point)) {
                return;
            }
        }
    }
}
