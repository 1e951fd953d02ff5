// Stands in for MapLibre's UiSettings as MapGestureDetector reads it (which gestures are enabled).
package unnamed;

public final class CameraState {
    public boolean moveEnabled = true;
    public boolean scaleAngledEnabled = true;
    public boolean rotateEnabled = true;
    public boolean shoveEnabled = true;
    public boolean scrollEnabled = true;
}
