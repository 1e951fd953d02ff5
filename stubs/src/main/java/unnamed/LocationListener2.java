// Stands in for MapLibre's LocationComponent (map.locationComponent). It keeps the last location it is given; while
// activated, enabled and started it asks the platform LocationManager for fixes itself, since the
// engine the app hands it (engine, engineCallback, engineRequest) lives in app classes a stand-in
// can't call. Shrunk/renamed members: ensureActivated = checkActivationState, refreshState =
// onLocationLayerStart, stop = onLocationLayerStop, enablePulse = startPulsingLocationCircle,
// prepareEngine = setLastLocation, styleReady = isLayerReady.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Transform;

public class LocationListener2 {
    public boolean initialized;
    public boolean styleReady;
    public boolean enabled;
    public boolean started;
    public final MapLibreMap map;
    public final Transform transform;
    public LocationOptions options;
    public CameraMoveHandler moveListener;
    public CameraIdleHandler idleListener;
    public final RenderListener renderListener = mode -> { };
    public final TrackingListener trackingListener = mode -> { };
    public final StaleListener staleListener = stale -> this.stale = stale;
    public LocationLayer layer;
    public LocationIndicator indicator;
    public AnimationCoordinator animationCoordinator;
    public OrientationTracker orientationTracker;
    public StaleTimer staleTimer;
    public Object engine;
    public Object engineCallback;
    public Object indicatorCallback;
    public IdHolder engineRequest = new IdHolder(1000L);
    public long requestInterval;
    public Location lastLocation;
    public int renderMode;
    public int cameraMode;
    public boolean stale;
    public final CopyOnWriteArrayList clickListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList notifiers = new CopyOnWriteArrayList();
    private final LocationListener fixes = location -> updateLocation(location, false);
    private boolean requesting;

    public LocationListener2(MapLibreMap map, Transform transform) {
        this.map = map;
        this.transform = transform;
    }

    public static void update(LocationListener2 owner) {
        owner.refreshState();
    }

    private LocationManager locationManager() {
        Context context = map.projection.mapView.getContext();
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void ensureActivated() {
        if (!initialized) {
            // Throws IllegalStateException here; MapLibre throws its
            // LocationComponentNotInitializedException.
            throw new IllegalStateException("The location component must be activated before this call.");
        }
    }

    public void refreshState() {
        if (!initialized || !enabled || !started || !styleReady || requesting) {
            return;
        }
        prepareEngine();
        LocationManager manager = locationManager();
        // Asks each provider enabled at this moment directly; MapLibre hands the request to its
        // location engine instead.
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, engineRequest.value, 0.0f, fixes, Looper.getMainLooper());
        }
        requesting = true;
    }

    /**
     * Only removes the updates; MapLibre's stop also hides the layer and cancels its animations.
     */
    public void stop() {
        if (requesting) {
            locationManager().removeUpdates(fixes);
            requesting = false;
        }
    }

    /**
     * Skips MapLibre's activation check, and the listener called does nothing, so nothing is
     * redrawn.
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
        renderListener.onRenderModeChanged(mode);
    }

    public void setCameraMode(int mode) {
        cameraMode = mode;
        trackingListener.onCameraTrackingChanged(mode);
    }

    public void enablePulse() {
        layer.pulse.setEnabled(true);
    }

    public void prepareEngine() {
        LocationManager manager = locationManager();
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (lastLocation == null || last.getTime() > lastLocation.getTime())) {
                lastLocation = last;
            }
        }
    }

    /**
     * Only stores the location and restarts the stale timer; MapLibre also animates the indicator
     * and camera toward it.
     */
    public void updateLocation(Location location, boolean fromLastLocation) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        if (staleTimer != null) {
            staleTimer.setStale(false);
            if (staleTimer.enabled) {
                staleTimer.handler.removeMessages(1);
                staleTimer.handler.sendEmptyMessageDelayed(1, staleTimer.timeout);
            }
        }
    }
}
