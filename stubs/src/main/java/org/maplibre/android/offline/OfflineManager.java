// Stands in for MapLibre's OfflineManager: Companion is the getInstance lock; createOfflineRegion
// hands the new region to the callback on the main thread.
package org.maplibre.android.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.maplibre.android.storage.FileSource;

import unnamed.RegionCreateCallback;
import unnamed.SupportProvider;

public final class OfflineManager {
    public static final SupportProvider Companion = new SupportProvider(0);
    public static OfflineManager instance;
    public final Context context;
    private long nextId = 1;

    public OfflineManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * This stub stores nothing and never reports an error, whereas MapLibre writes the region to
     * its offline database and can fail.
     */
    public void createOfflineRegion(OfflineTilePyramidRegionDefinition definition, byte[] metadata, RegionCreateCallback callback) {
        org.maplibre.android.net.ConnectivityReceiver.instance(context).activate();
        FileSource.getInstance(context).activate();
        OfflineRegion region = new OfflineRegion(nextId++, definition, metadata);
        new Handler(Looper.getMainLooper()).post(() -> {
            org.maplibre.android.net.ConnectivityReceiver.instance(context).deactivate();
            FileSource.getInstance(context).deactivate();
            callback.onCreate(region);
        });
    }
}
