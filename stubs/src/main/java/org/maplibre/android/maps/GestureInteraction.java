// Stands in for MapLibre's MapView gestures-manager interaction listener, held by the map: mapView is the outer MapView.
package org.maplibre.android.maps;

public final class GestureInteraction {
    public final Object mapView;

    public GestureInteraction(MapView mapView) {
        this.mapView = mapView;
    }
}
