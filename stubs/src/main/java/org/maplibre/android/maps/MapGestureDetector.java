// Stands in for MapLibre's MapGestureDetector: the map click and long click listeners. The first
// listener that returns true takes the click.
package org.maplibre.android.maps;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.geometry.LatLng;

import unnamed.CameraIdleHandler;
import unnamed.CameraMoveHandler;

public final class MapGestureDetector {
    public final CopyOnWriteArrayList<CameraMoveHandler> onMapClickListenerList = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<CameraIdleHandler> onMapLongClickListenerList = new CopyOnWriteArrayList<>();

    public void cancelAnimators() {
        // The stand-in runs no camera animations, so there is none to cancel.
    }

    public void click(LatLng point) {
        for (CameraMoveHandler listener : onMapClickListenerList) {
            if (listener != null && listener.accept(point)) {
                return;
            }
        }
    }

    public void longClick(LatLng point) {
        for (CameraIdleHandler listener : onMapLongClickListenerList) {
            if (listener != null && listener.onMapLongClick(point)) {
                return;
            }
        }
    }
}
