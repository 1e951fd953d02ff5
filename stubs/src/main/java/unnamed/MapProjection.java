// Stands in for MapLibre's Projection as MapGestureDetector's constructor names it (a type only).
package unnamed;

public final class MapProjection {
}
