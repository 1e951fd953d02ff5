// Stands in for MapLibre's MapGestureDetector fling listener (constructed only).
package unnamed;

public final class FlingGestureHandler {
    public final Object owner;

    public FlingGestureHandler(Object owner) {
        this.owner = owner;
    }
}
