// Stands in for MapLibre's VisibleRegion (farLeft, farRight, nearLeft, nearRight, latLngBounds).
package unnamed;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/**
 * Unlike VisibleRegion, this is not Parcelable and has no equals or hashCode, so equal corners
 * don't make equal objects.
 */
public final class BoundsCalculator {
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLngBounds bounds;

    public BoundsCalculator(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight, LatLngBounds bounds) {
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.bounds = bounds;
    }
}
