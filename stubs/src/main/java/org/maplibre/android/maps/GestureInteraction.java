// Stands in for MapLibre's MapView gestures-manager interaction listener as the map's f: b = the outer MapView.
package org.maplibre.android.maps;

public final class GestureInteraction {
    public final Object b;

    public GestureInteraction(MapView mapView) {
        this.b = mapView;
    }
}
