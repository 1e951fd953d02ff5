// Stands in for MapLibre's OfflineManager.CreateOfflineRegionCallback.
package unnamed;

import org.maplibre.android.offline.OfflineRegion;

public interface RegionCreateCallback {
    void onCreate(OfflineRegion region);

    void onError(String error);
}
