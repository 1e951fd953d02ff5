// Stands in for MapLibre's FileSource (b(context) = getInstance): counts activations, stores no tiles.
package org.maplibre.android.storage;

import android.content.Context;

public final class FileSource {
    private static FileSource instance;
    public int activations;

    public static synchronized FileSource b(Context context) {
        if (instance == null) {
            instance = new FileSource();
        }
        return instance;
    }

    public void activate() {
        activations++;
    }

    public void deactivate() {
        activations--;
    }
}
