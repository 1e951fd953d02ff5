// Stands in for MapLibre's LocationComponentCompassEngine (keeps its services).
package unnamed;

import android.hardware.SensorManager;
import android.view.WindowManager;

public final class OrientationTracker {
    public final WindowManager windowManager;
    public final SensorManager sensorManager;

    /**
     * Looks up no sensors, unlike MapLibre's engine.
     */
    public OrientationTracker(WindowManager windowManager, SensorManager sensorManager) {
        this.windowManager = windowManager;
        this.sensorManager = sensorManager;
    }
}
