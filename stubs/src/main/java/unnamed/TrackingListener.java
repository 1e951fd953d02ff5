// Stands in for MapLibre's OnCameraTrackingChangedListener.
package unnamed;

public interface TrackingListener {
    void onCameraTrackingChanged(int cameraMode);
}
