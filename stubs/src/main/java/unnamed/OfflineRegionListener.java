// Stands in for MapLibre's OfflineRegion.OfflineRegionObserver.
package unnamed;

import org.maplibre.android.offline.OfflineRegionError;
import org.maplibre.android.offline.OfflineRegionStatus;

/**
 * Lacks the tile count limit callback that MapLibre's observer declares.
 */
public interface OfflineRegionListener {
    void onStatusChanged(OfflineRegionStatus status);

    void onError(OfflineRegionError error);
}
