// Stands in for MapLibre's MapView.OnDidFinishRenderingFrameListener.
package unnamed;

public interface FrameListener {
    void onFrameRendered();
}
