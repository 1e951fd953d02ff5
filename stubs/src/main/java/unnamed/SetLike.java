// Stands in for Kotlin's KMappedMarker (a marker interface).
package unnamed;

public interface SetLike {
}
