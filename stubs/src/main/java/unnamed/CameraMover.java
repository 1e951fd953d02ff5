// Stands in for MapLibre's Transform.moveCamera as the location camera calls it.
package unnamed;

import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.maps.MapLibreMap;

public class CameraMover {
    public void move(MapLibreMap map, CameraUpdate update, Object callback) {
        map.moveCamera(update);
    }
}
