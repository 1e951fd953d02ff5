// Stands in for MapLibre's MapGestureDetector shove (tilt) gesture listener (constructed only).
package org.maplibre.android.maps;

public final class ShoveGestureListener {
    public final Object owner;

    public ShoveGestureListener(Object owner) {
        this.owner = owner;
    }
}
