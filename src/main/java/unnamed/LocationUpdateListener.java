package unnamed;

import android.location.Location;
import android.location.LocationListener;

import com.calvolor.hunterlands.MapActivity;

/**
 * Location listener of the map screen (kind 0): keeps the newest fix in lastLocation, which
 * getBestLocation, the SOS poll and the hunting dialogs read.
 */
public final class LocationUpdateListener implements LocationListener {
    public final int kind;
    public final MapActivity activity;

    public LocationUpdateListener(MapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.activity.lastLocation = location;
    }
}
