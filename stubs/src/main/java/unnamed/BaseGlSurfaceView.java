// Stands in for MapLibre's GLSurfaceViewMapRenderer: the renderer set on a GlSurfaceView.
package unnamed;

import android.content.Context;
import android.view.Surface;

import org.maplibre.android.maps.renderer.MapRenderer;

public class BaseGlSurfaceView extends MapRenderer {
    public final Context context;
    public final GlSurfaceView surfaceView;
    public final String localIdeographFontFamily;
    public Surface surface;

    public BaseGlSurfaceView(Context context, GlSurfaceView surfaceView, String localIdeographFontFamily) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.localIdeographFontFamily = localIdeographFontFamily;
    }

    /**
     * Only stores the surface, where MapLibre's renderer passes it on to its native renderer.
     */
    public void onSurfaceCreated(Surface surface) {
        this.surface = surface;
    }
}
