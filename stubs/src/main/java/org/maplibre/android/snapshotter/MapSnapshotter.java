// Stands in for MapLibre's MapSnapshotter (only named as a type by the code).
package org.maplibre.android.snapshotter;

public class MapSnapshotter {
}
