// Stands in for MapLibre's MapGestureDetector scale gesture listener (constructed only).
package org.maplibre.android.maps;

public final class e {
    public final Object owner;
    public final float spanSinceStartThreshold;

    public e(Object owner, float spanSinceStartThreshold) {
        this.owner = owner;
        this.spanSinceStartThreshold = spanSinceStartThreshold;
    }
}
