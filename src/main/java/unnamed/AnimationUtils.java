/*
 * Shared interpolators and linear blend helpers for animations. The static fields are each built
 * once, when the class loads, and can be reused.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils {
    public static final LinearInterpolator LINEAR_INTERPOLATOR;
    public static final TableInterpolator FAST_OUT_SLOW_IN;
    public static final TableInterpolator LINEAR_OUT_SLOW_IN;
    public static final TableInterpolator FAST_OUT_LINEAR_IN;
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR;

    static {
        LINEAR_INTERPOLATOR = new LinearInterpolator();
        FAST_OUT_SLOW_IN = new TableInterpolator(TableInterpolator.FAST_OUT_SLOW_IN_TABLE);
        // Built with the no-argument constructor, unlike the other two, which are given a named
        // table.
        LINEAR_OUT_SLOW_IN = new TableInterpolator();
        FAST_OUT_LINEAR_IN = new TableInterpolator(TableInterpolator.FAST_OUT_LINEAR_IN_TABLE);
        DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    }

    /**
     * An amount of 0 gives start and 1 gives stop. Values outside 0..1 extrapolate.
     */
    public static float lerp(float start, float stop, float amount) {
        return (amount * (stop - start)) + start;
    }

    /**
     * Maps value from the range rangeStart..rangeEnd onto start..stop and clamps at the ends. For
     * example, start 0, stop 10, range 2..4 and value 3 give 5, while a value of 1 gives 0.
     */
    public static float clampedLerp(float start, float stop, float rangeStart, float rangeEnd, float value) {
        if (value <= rangeStart) {
            return start;
        }
        if (value >= rangeEnd) {
            return stop;
        }
        return lerp(start, stop, (value - rangeStart) / (rangeEnd - rangeStart));
    }

    public static int lerpInt(int start, int end, float progress) {
        // Rounds the scaled difference: start 0, end 3 and progress 0.5 give round(1.5) + 0 = 2.
        return Math.round(progress * (end - start)) + start;
    }
}
