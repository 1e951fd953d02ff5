// Stands in for MapLibre's EGLConfigChooser: keeps whether translucent surfaces are wanted.
package unnamed;

public final class EglConfigChooser {
    public final boolean translucentSurface;

    public EglConfigChooser(boolean translucentSurface) {
        this.translucentSurface = translucentSurface;
    }
}
