// Stands in for MapLibre's MapChangeReceiver as MapView.a: i = the did-finish-rendering-frame listeners.
package org.maplibre.android.maps;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FrameListener;

public final class MapChangeReceiver {
    public final CopyOnWriteArrayList<FrameListener> i = new CopyOnWriteArrayList<>();
}
