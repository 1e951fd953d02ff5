// Stands in for MapLibre's UiSettings as the attribution click listener's owner (named as a type only).
package unnamed;

public final class ClickOwner {
}
