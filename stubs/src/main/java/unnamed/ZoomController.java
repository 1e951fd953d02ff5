// Stands in for MapLibre's CameraChangeDispatcher as MapGestureDetector calls it: notifyIdle = onCameraIdle.
package unnamed;

public class ZoomController extends ZoomSpeed {
    public void notifyIdle() {
        moveReason = 0;
    }
}
