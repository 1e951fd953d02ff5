// Stands in for MapLibre's MapView map-initialising runnable: makes the view's map once and hands it
// to every callback waiting in MapView.b.a.
package org.maplibre.android.maps;

import java.util.ArrayList;

import unnamed.MapCallbacks;

public final class h implements Runnable {
    public final MapView a;

    public h(MapView mapView) {
        this.a = mapView;
    }

    @Override
    public void run() {
        if (a.maplibreMap == null) {
            a.maplibreMap = new MapLibreMap(a);
            // A map made on a view that has already started is started with it.
            a.maplibreMap.locationComponent.started = a.isStarted;
        }
        ArrayList<MapCallbacks> waiting = new ArrayList<>(a.mapCallback.a);
        a.mapCallback.a.clear();
        for (MapCallbacks callback : waiting) {
            callback.onMapReady(a.maplibreMap);
        }
    }
}
