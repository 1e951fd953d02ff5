/*
 * Feeds each animated float from a ValueAnimator into the map gesture handler's transform, around
 * the fixed point given when the listener was built.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;

public final class PointFAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final MapGestureHandler owner;
    public final PointF point;

    public PointFAnimatorListener(MapGestureHandler owner, PointF point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        this.owner.transform.applyAnimatedValue(floatValue, this.point);
    }
}
