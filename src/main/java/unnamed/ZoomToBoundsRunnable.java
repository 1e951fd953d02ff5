/*
 * Reports the result of a border search within a radius. When borders were found, it animates the
 * map camera to fit their bounds together with a given point. It updates the options menu first in
 * every case and stops after a message when the set is empty.
 */
package unnamed;

import com.calvolor.hunterlands.MapActivity;

import java.util.HashSet;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public final class ZoomToBoundsRunnable implements Runnable {
    public final MapActivity activity;
    public final HashSet borders;
    public final int radiusKm;
    /**
     * Holds the minimum latitude and longitude in indexes 0..1 and the maximum in indexes 2..3.
     */
    public final double[] bounds;
    public final double latitude;
    public final double longitude;

    public ZoomToBoundsRunnable(MapActivity activity, HashSet borders, int radiusKm, double[] bounds, double latitude, double longitude) {
        this.activity = activity;
        this.borders = borders;
        this.radiusKm = radiusKm;
        this.bounds = bounds;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        activity.invalidateOptionsMenu();
        if (borders.isEmpty()) {
            activity.showMessage("В радиусе " + this.radiusKm + " км границ нет");
            return;
        }
        activity.showMessage("Найдено границ в радиусе " + this.radiusKm + " км: " + borders.size());
        // The builder collects the two corner points and builds the bounds from them.
        StringListBuilder builder = new StringListBuilder(1);
        double[] bounds = this.bounds;
        // The extra point (latitude, longitude) is merged into the two corners: min with
        // bounds[0..1] and max with bounds[2..3].
        builder.include(new LatLng(Math.min(bounds[0], this.latitude), Math.min(bounds[1], this.longitude)));
        builder.include(new LatLng(Math.max(bounds[2], this.latitude), Math.max(bounds[3], this.longitude)));
        LatLngBounds latLngBounds = builder.build();
        org.maplibre.android.maps.MapLibreMap map = activity.map;
        // The same 40 dp padding, converted to pixels, is kept on all four sides of the camera
        // fit.
        int padding = activity.dpToPx(40);
        map.animateCamera(new PaddedBoundsUpdate(latLngBounds, padding, padding, padding, padding));
    }
}
