// Stand-in for Material's ViewOffsetBehavior: measures with the parent's default and lays the child out there.
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollingBehavior extends Behavior {
    public ScrollingBehavior() {
    }

    public ScrollingBehavior(int flags) {
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec) {
        return false;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
