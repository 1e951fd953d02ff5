// Stands in for MapLibre's OnRenderModeChangedListener.
package unnamed;

public interface RenderListener {
    void onRenderModeChanged(int renderMode);
}
