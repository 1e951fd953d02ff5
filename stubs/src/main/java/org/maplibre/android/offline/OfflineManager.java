// Stands in for MapLibre's OfflineManager: d = the getInstance lock (Companion), e = the instance,
// c = context, a(definition, metadata, callback) = createOfflineRegion, which hands the new region
// to the callback on the main thread.
package org.maplibre.android.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.maplibre.android.storage.FileSource;

import unnamed.RegionCreateCallback;
import unnamed.SupportProvider;

public final class OfflineManager {
    public static final SupportProvider d = new SupportProvider(0);
    public static OfflineManager e;
    public final Context c;
    private long nextId = 1;

    public OfflineManager(Context context) {
        this.c = context.getApplicationContext();
    }

    public void a(OfflineTilePyramidRegionDefinition definition, byte[] metadata, RegionCreateCallback callback) {
        org.maplibre.android.net.a.c(c).a();
        FileSource.b(c).activate();
        OfflineRegion region = new OfflineRegion(nextId++, definition, metadata);
        new Handler(Looper.getMainLooper()).post(() -> {
            org.maplibre.android.net.a.c(c).b();
            FileSource.b(c).deactivate();
            callback.onCreate(region);
        });
    }
}
