/*
 * Builds the matrix that maps a view's local coordinates into a CoordinatorLayout's coordinates by
 * walking up the parent chain and stacking each level's offset, scroll and transform.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorMatrixHelper {

    public static final ThreadLocal MATRIX_POOL = new ThreadLocal();

    public static final ThreadLocal RECT_POOL = new ThreadLocal();

    /**
     * Recursion handles the ancestor just below the layout first, and pre-multiplying applies the
     * view's own transform to points before its parent's. For example, a child at left 10 inside a
     * parent scrolled by 5 maps local x 0 to 5. The matrix is only multiplied, never reset, so
     * callers must pass an identity matrix.
     */
    public static void applyDescendantMatrix(CoordinatorLayout layout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != layout) {
            View parentView = (View) parent;
            applyDescendantMatrix(layout, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
