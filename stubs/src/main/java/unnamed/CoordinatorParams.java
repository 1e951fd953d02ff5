// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams: gravity and behavior.
package unnamed;

import android.view.ViewGroup;

public class CoordinatorParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public Behavior behavior;

    public CoordinatorParams(int width, int height) {
        super(width, height);
    }
}
