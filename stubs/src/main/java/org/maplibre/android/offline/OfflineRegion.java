// Stands in for MapLibre's OfflineRegion: when its download is set active it counts the tiles of its
// pyramid and reports progress per zoom level and then completion to its observer on the main
// thread. No tiles are fetched.
package org.maplibre.android.offline;

import android.os.Handler;
import android.os.Looper;

import unnamed.OfflineRegionListener;

public final class OfflineRegion {
    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    public final long id;
    public final OfflineTilePyramidRegionDefinition definition;
    public final byte[] metadata;
    public int downloadState = STATE_INACTIVE;
    private OfflineRegionListener observer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OfflineRegion(long id, OfflineTilePyramidRegionDefinition definition, byte[] metadata) {
        this.id = id;
        this.definition = definition;
        this.metadata = metadata;
    }

    public void setObserver(OfflineRegionListener observer) {
        this.observer = observer;
    }

    public void setDownloadState(int state) {
        downloadState = state;
        // Any other state is only stored here, whereas in MapLibre the inactive state also stops a
        // running download.
        if (state != STATE_ACTIVE) {
            return;
        }
        // This stub counts tiles only, whereas MapLibre's status counts resources, which also
        // include the style, sprites and glyphs.
        int minZoom = (int) Math.floor(definition.minZoom);
        int maxZoom = (int) Math.floor(definition.maxZoom);
        long required = 0;
        for (int z = minZoom; z <= maxZoom; z++) {
            required += tileCount(z);
        }
        long done = 0;
        // An empty pyramid still reports one (complete) status.
        for (int z = minZoom; z <= Math.max(minZoom, maxZoom); z++) {
            done += z <= maxZoom ? tileCount(z) : 0;
            long completed = done;
            long total = required;
            handler.post(() -> {
                if (observer != null && downloadState == STATE_ACTIVE) {
                    observer.onStatusChanged(new OfflineRegionStatus(STATE_ACTIVE, completed, total));
                }
            });
        }
    }

    private long tileCount(int zoom) {
        int n = 1 << zoom;
        long west = tile(org.maplibre.android.maps.Projection.mercatorX(definition.bounds.longitudeWest), n);
        long east = tile(org.maplibre.android.maps.Projection.mercatorX(definition.bounds.longitudeEast), n);
        long north = tile(org.maplibre.android.maps.Projection.mercatorY(definition.bounds.latitudeNorth), n);
        long south = tile(org.maplibre.android.maps.Projection.mercatorY(definition.bounds.latitudeSouth), n);
        return (Math.abs(east - west) + 1) * (south - north + 1);
    }

    private static long tile(double fraction, int n) {
        return Math.max(0, Math.min(n - 1, (long) Math.floor(fraction * n)));
    }
}
