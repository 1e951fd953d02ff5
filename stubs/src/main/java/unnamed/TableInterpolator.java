// Stand-in for Material's LookupTableInterpolator: here the curve is given by its cubic Bezier
// control points (x1, y1, x2, y2); the no-argument form is linear-out-slow-in.
package unnamed;

import android.view.animation.PathInterpolator;

public class TableInterpolator extends PathInterpolator {
    public static final float[] FAST_OUT_SLOW_IN_TABLE = {0.4f, 0f, 0.2f, 1f};
    public static final float[] FAST_OUT_LINEAR_IN_TABLE = {0.4f, 0f, 1f, 1f};

    public TableInterpolator() {
        this(new float[] {0f, 0f, 0.2f, 1f});
    }

    public TableInterpolator(float[] points) {
        super(points[0], points[1], points[2], points[3]);
    }
}
