/*
 * Intercepts map clicks that land on the location indicator. It projects the clicked position to
 * screen coordinates and queries the three location layers. Only if a rendered feature is hit does
 * it notify every registered location click listener and return true. With no listeners it skips
 * the projection and query and returns false.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.geometry.LatLng;

public final class LocationMapClickListener implements LatLngFilter {
    public final LocationListener2 locationComponent;

    public LocationMapClickListener(LocationListener2 locationComponent) {
        this.locationComponent = locationComponent;
    }

    @Override
    public final boolean accept(LatLng latLng) {
        CopyOnWriteArrayList clickListeners = locationComponent.clickListeners;
        if (clickListeners.isEmpty()) {
            return false;
        }
        org.maplibre.android.maps.MapLibreMap map = locationComponent.layer.map;
        PointF screenPoint = map.projection.toScreenLocation(latLng);
        List features = map.queryRenderedFeatures(screenPoint, "mapbox-location-background-layer", "mapbox-location-foreground-layer", "mapbox-location-bearing-layer");
        if (features.isEmpty()) {
            return false;
        }
        for (Object listener : clickListeners) {
            ((LocationClickListener) listener).onLocationComponentClick();
        }
        return true;
    }
}
