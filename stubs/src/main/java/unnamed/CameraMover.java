// Stands in for MapLibre's Transform.moveCamera as the location camera calls it.
package unnamed;

import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.maps.f;

public class CameraMover {
    public void move(f map, CameraUpdate update, Object callback) {
        map.g(update);
    }
}
