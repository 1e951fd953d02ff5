// Stands in for MapLibre's MapRenderer: the stand-in renders nothing, so it only tracks its lifecycle state.
package org.maplibre.android.maps.renderer;

public class MapRenderer {
    public boolean started;
    public boolean resumed;

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }
}
