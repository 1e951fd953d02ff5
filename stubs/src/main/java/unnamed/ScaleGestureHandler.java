// Stands in for MapLibre's MapGestureDetector angled-scale (quick zoom) listener (constructed only).
package unnamed;

public final class ScaleGestureHandler {
    public final Object owner;
    public final float[] thresholds;

    public ScaleGestureHandler(Object owner, float densityConstant, float minimumScaleSpeed, float minimumAngledScaleSpeed,
                               float minimumScaleVelocity) {
        this.owner = owner;
        this.thresholds = new float[]{densityConstant, minimumScaleSpeed, minimumAngledScaleSpeed, minimumScaleVelocity};
    }
}
