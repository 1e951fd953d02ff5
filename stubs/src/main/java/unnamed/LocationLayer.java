// Stands in for MapLibre's LocationLayerController: keeps the map, style and options it is given;
// pulse = the pulsing circle's visibility.
package unnamed;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

public final class LocationLayer {
    public final MapLibreMap map;
    public final Style style;
    public final SupportProvider sourceProvider;
    public final SupportProvider featureProvider;
    public final IndexedCallback bitmapProvider;
    public LocationOptions options;
    public final RenderListener renderListener;
    public final Pulse pulse = new Pulse();

    public LocationLayer(MapLibreMap map, Style style, SupportProvider sourceProvider, SupportProvider featureProvider,
                         IndexedCallback bitmapProvider, LocationOptions options, RenderListener renderListener) {
        this.map = map;
        this.style = style;
        this.sourceProvider = sourceProvider;
        this.featureProvider = featureProvider;
        this.bitmapProvider = bitmapProvider;
        this.options = options;
        this.renderListener = renderListener;
    }

    /**
     * Only stores the options; MapLibre's layer controller restyles its icons and layers from
     * them.
     */
    public void applyOptions(LocationOptions options) {
        this.options = options;
    }

    public static final class Pulse {
        public boolean enabled;

        /**
         * Only a flag here; MapLibre animates a pulsing circle.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
