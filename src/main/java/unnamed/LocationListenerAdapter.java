// MapLibre's AndroidLocationEngineImpl callback transport: a platform LocationListener that hands
// each fix to the engine callback as a one-location result. It lives with the app's classes
// because the callback and the result are LocationStore.
package unnamed;

import android.location.Location;
import android.location.LocationListener;

import java.util.ArrayList;

public final class LocationListenerAdapter implements LocationListener {
    public final LocationStore callback;

    public LocationListenerAdapter(LocationStore callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {
        ArrayList result = new ArrayList();
        result.add(location);
        callback.onSuccess(new LocationStore(result));
    }
}
