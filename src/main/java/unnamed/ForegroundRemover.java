/*
 * Keeps the map's foreground in place until three frames have rendered with a fully loaded style,
 * then clears it and stops listening.
 */
package unnamed;

import org.maplibre.android.maps.MapView;

public final class ForegroundRemover implements FrameListener {

    public final MapView mapView;
    public int frameCount;

    public ForegroundRemover(MapView mapView) {
        this.mapView = mapView;
        mapView.mapChangeReceiver.onDidFinishRenderingFrameList.add(this);
    }

@Override
    public final void onFrameRendered() {
        org.maplibre.android.maps.MapLibreMap map = mapView.maplibreMap;
        // Frames drawn before the style fully loads are not counted, and unregistering at 3 stops
        // any further counting.
        if (map != null && map.getStyle() != null && map.getStyle().fullyLoaded) {
            this.frameCount++;
            if (this.frameCount == 3) {
                mapView.setForeground(null);
                mapView.mapChangeReceiver.onDidFinishRenderingFrameList.remove(this);
            }
        }
    }
}
