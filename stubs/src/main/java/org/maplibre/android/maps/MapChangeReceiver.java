// Stands in for MapLibre's MapChangeReceiver: the did-finish-rendering-frame listeners.
package org.maplibre.android.maps;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FrameListener;

public final class MapChangeReceiver {
    public final CopyOnWriteArrayList<FrameListener> onDidFinishRenderingFrameList = new CopyOnWriteArrayList<>();
}
