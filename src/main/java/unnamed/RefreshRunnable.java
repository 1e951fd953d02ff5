package unnamed;

import com.calvolor.hunterlands.MapActivity;

/**
 * Map refresh while a track is recorded (kind 8): reloads the layers so the own track grows on the
 * map, and posts itself again on the main handler until recording stops.
 */
public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final MapActivity activity;

    public RefreshRunnable(int kind, MapActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || !GeoJsonUtil.isTrackingEnabled(activity)) {
            return;
        }
        activity.reloadMarkers();
        activity.mainHandler.postDelayed(this, 10000L);
    }
}
