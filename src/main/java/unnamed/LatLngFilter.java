/*
 * Camera-move handler that also decides, point by point, whether a LatLng is accepted.
 */
package unnamed;

import org.maplibre.android.geometry.LatLng;

public interface LatLngFilter extends CameraMoveHandler {
    boolean accept(LatLng point);
}
