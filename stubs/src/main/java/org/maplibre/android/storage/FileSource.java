// Stands in for MapLibre's FileSource: stores no tiles.
package org.maplibre.android.storage;

import android.content.Context;

public final class FileSource {
    private static FileSource instance;

    public static synchronized FileSource getInstance(Context context) {
        if (instance == null) {
            instance = new FileSource();
        }
        return instance;
    }

    /**
     * Empty in this stub; MapLibre's version starts its native file source.
     */
    public void activate() {
    }

    public void deactivate() {
    }
}
