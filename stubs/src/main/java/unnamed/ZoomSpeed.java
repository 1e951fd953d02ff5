// Stands in for MapLibre's CameraChangeDispatcher as the move gesture calls it: keeps the reason of
// the last camera move start (0 while idle).
package unnamed;

public class ZoomSpeed {
    public int moveReason;

    public void onMoveStarted(int reason) {
        moveReason = reason;
    }
}
