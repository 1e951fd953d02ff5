// Stands in for MapLibre's MapGestureDetector shove (tilt) gesture listener (constructed only).
package org.maplibre.android.maps;

public final class d {
    public final Object owner;

    public d(Object owner) {
        this.owner = owner;
    }
}
