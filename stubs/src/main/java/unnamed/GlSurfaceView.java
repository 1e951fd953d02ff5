// Stands in for MapLibre's MapLibreGLSurfaceView: a SurfaceView that keeps its EGL factories,
// renderer and refresh mode (nothing is drawn).
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

public class GlSurfaceView extends SurfaceView {
    public EglContextFactory contextFactory;
    public EglWindowSurfaceFactory windowSurfaceFactory;
    public EglConfigChooser configChooser;
    public BaseGlSurfaceView renderer;
    public Object renderingRefreshMode;
    public boolean preserveEGLContextOnPause;

    public GlSurfaceView(Context context) {
        super(context);
    }

    public void setEGLContextFactory(EglContextFactory factory) {
        contextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(EglWindowSurfaceFactory factory) {
        windowSurfaceFactory = factory;
    }

    public void setEGLConfigChooser(EglConfigChooser chooser) {
        configChooser = chooser;
    }

    /**
     * Only stores the renderer; the library's surface view starts its GL rendering thread here, so
     * nothing is drawn.
     */
    public void setRenderer(BaseGlSurfaceView renderer) {
        this.renderer = renderer;
    }

    public void setRenderingRefreshMode(Object mode) {
        renderingRefreshMode = mode;
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveEGLContextOnPause = preserve;
    }
}
