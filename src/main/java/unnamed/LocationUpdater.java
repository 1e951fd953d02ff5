package unnamed;

import android.location.Location;
import android.location.LocationListener;

import com.calvolor.hunterlands.SosActivity;

/**
 * Location listener of the SOS event screen (kind 1): keeps the fix for "До места" and for
 * closing the event, and redraws the header.
 */
public final class LocationUpdater implements LocationListener {
    public final int kind;
    public final SosActivity activity;

    public LocationUpdater(SosActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.activity.lastLocation = location;
        this.activity.refreshEvent();
    }
}
