// Stands in for MapLibre's MapGestureDetector standard (tap and double-tap) gesture listener (constructed only).
package org.maplibre.android.maps;

public final class StandardGestureListener {
    public final Object owner;
    public final float spanSinceStartThreshold;

    public StandardGestureListener(Object owner, float spanSinceStartThreshold) {
        this.owner = owner;
        this.spanSinceStartThreshold = spanSinceStartThreshold;
    }
}
