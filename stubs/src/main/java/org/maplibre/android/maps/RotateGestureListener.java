// Stands in for MapLibre's MapGestureDetector rotate gesture listener (constructed only).
package org.maplibre.android.maps;

/**
 * Only keeps the owner and the five thresholds; it never handles a rotate gesture.
 */
public final class RotateGestureListener {
    public final Object owner;
    public final float[] thresholds;

    public RotateGestureListener(Object owner, float minimumScaleSpanWhenRotating, float densityConstant, float angularVelocityMultiplier,
             float minimumAngularVelocity, float defaultSpanSinceStartThreshold) {
        this.owner = owner;
        this.thresholds = new float[]{minimumScaleSpanWhenRotating, densityConstant, angularVelocityMultiplier,
                minimumAngularVelocity, defaultSpanSinceStartThreshold};
    }
}
