/*
 * Renderer bound to a GL surface view. The constructor installs EGL context, window-surface and
 * config factories, and registers itself as renderer in render-when-dirty mode. It also keeps the
 * EGL context across pauses, and each surface creation first runs the supplied callback.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;

public final class RunnableGlSurfaceView extends BaseGlSurfaceView {
    public final Runnable readyCallback;

    public RunnableGlSurfaceView(Context context, GlSurfaceView glSurfaceView, String localIdeographFontFamily, Runnable readyCallback) {
        super(context, glSurfaceView, localIdeographFontFamily);
        this.readyCallback = readyCallback;
        glSurfaceView.setEGLContextFactory(new EglContextFactory());
        glSurfaceView.setEGLWindowSurfaceFactory(new EglWindowSurfaceFactory());
        glSurfaceView.setEGLConfigChooser(new EglConfigChooser(false));
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderingRefreshMode(RenderMode.WHEN_DIRTY);
        glSurfaceView.setPreserveEGLContextOnPause(true);
    }

    @Override
    public final void onSurfaceCreated(Surface surface) {
        // The callback runs before the base class handles the new surface.
        this.readyCallback.run();
        super.onSurfaceCreated(surface);
    }
}
