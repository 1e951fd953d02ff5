// Stands in for MapLibre's ConnectivityReceiver (a.c(context) = instance, a() = activate, b() = deactivate).
package org.maplibre.android.net;

import android.content.Context;

public final class a {
    private static a instance;

    public static synchronized a c(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void a() {
    }

    public void b() {
    }
}
