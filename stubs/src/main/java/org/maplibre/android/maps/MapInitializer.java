// Stands in for MapLibre's MapView map-initialising runnable: makes the view's map once and hands it
// to every callback waiting in its mapCallback.
package org.maplibre.android.maps;

import java.util.ArrayList;

import unnamed.MapCallbacks;

public final class MapInitializer implements Runnable {
    public final MapView mapView;

    public MapInitializer(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void run() {
        if (mapView.maplibreMap == null) {
            mapView.maplibreMap = new MapLibreMap(mapView);
            // A map made on a view that has already started is started with it.
            mapView.maplibreMap.locationComponent.started = mapView.isStarted;
        }
        ArrayList<MapCallbacks> waiting = new ArrayList<>(mapView.mapCallback.onMapReadyCallbackList);
        mapView.mapCallback.onMapReadyCallbackList.clear();
        for (MapCallbacks callback : waiting) {
            callback.onMapReady(mapView.maplibreMap);
        }
    }
}
