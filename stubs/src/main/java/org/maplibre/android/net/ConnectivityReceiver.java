// Stands in for MapLibre's ConnectivityReceiver.
package org.maplibre.android.net;

import android.content.Context;

public final class ConnectivityReceiver {
    private static ConnectivityReceiver instance;

    public static synchronized ConnectivityReceiver instance(Context context) {
        if (instance == null) {
            instance = new ConnectivityReceiver();
        }
        return instance;
    }

    /**
     * Empty in this stub; MapLibre's version registers a connectivity receiver.
     */
    public void activate() {
    }

    public void deactivate() {
    }
}
