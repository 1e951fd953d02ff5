package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvolor.hunterlands.BorderGuardService;
import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosService;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.Style;

/**
 * Runs once the map style has loaded: the screen gets its style, the camera returns to where it was
 * left (or to the intent's point), the location display, guard and SOS duty start, the layers are
 * filled, and the borders are loaded: with the first-start dialog while none are stored, else as a
 * quiet refresh.
 */
public final class StyleLoadedCallback implements Style.OnStyleLoaded {
    public final MapActivity activity;

    public StyleLoadedCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        activity.style = style;
        MarkerClickListener markerListener = new MarkerClickListener(activity);
        activity.mapView.mapGestureDetector.onMapClickListenerList.add(markerListener);
        activity.mapView.mapGestureDetector.onMapLongClickListenerList.add(markerListener);
        SharedPreferences settings = activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (settings.contains("cam_lat")) {
            LatLng target = new LatLng(settings.getFloat("cam_lat", 0f), settings.getFloat("cam_lon", 0f));
            activity.map.moveCamera(CameraUpdates.fromPosition(new CameraPosition(target, settings.getFloat("cam_zoom", 10f), -1.0d, -1.0d, null)));
        }
        activity.moveCameraToIntent(activity.getIntent());
        if (activity.ensureLocationPermission()) {
            activity.enableLocationComponent();
            activity.startLocationUpdates();
            if (ShareSelection.getPrefs(activity).getBoolean("guard_enabled", false)) {
                BorderGuardService.startGuard(activity);
            }
            SosService.startIfEnabled(activity);
        }
        activity.reloadMarkers();
        if (HuntersDatabase.queryLong(HuntersDatabase.getDatabase(activity), "SELECT COUNT(*) FROM border_groups") == 0) {
            activity.showBorderLoading();
        } else {
            activity.fetchBorders(false);
        }
    }
}
