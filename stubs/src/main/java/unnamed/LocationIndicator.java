// Stands in for MapLibre's LocationCameraController: keeps what it is given; visible = isEnabled.
package unnamed;

import android.content.Context;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Transform;

public final class LocationIndicator {
    public final Context context;
    public final MapLibreMap map;
    public final Transform transform;
    public final TrackingListener trackingListener;
    public LocationOptions options;
    public final Object moveInvalidateListener;
    public boolean visible;

    public LocationIndicator(Context context, MapLibreMap map, Transform transform, TrackingListener trackingListener,
                             LocationOptions options, Object moveInvalidateListener) {
        this.context = context;
        this.map = map;
        this.transform = transform;
        this.trackingListener = trackingListener;
        this.options = options;
        this.moveInvalidateListener = moveInvalidateListener;
    }

    /**
     * Only stores the options; LocationCameraController also adjusts its gesture handling, such as
     * move thresholds, from them.
     */
    public void applyOptions(LocationOptions options) {
        this.options = options;
    }
}
