// Stands in for MapLibre's OnLocationStaleListener.
package unnamed;

public interface StaleListener {
    void onStaleChanged(boolean stale);
}
