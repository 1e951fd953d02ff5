// Stand-in for androidx.recyclerview.widget.OrientationHelper (vertical): edges and space of the
// layout manager's view, and of its children.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class OrientationMeasurer {
    public final ViewGroup parent;
    public int lastTotalSpace = Integer.MIN_VALUE;

    public OrientationMeasurer(ViewGroup parent) {
        this.parent = parent;
    }

    public int getStartAfterPadding() {
        return parent.getPaddingTop();
    }

    public int getEndAfterPadding() {
        return parent.getHeight() - parent.getPaddingBottom();
    }

    public int getTotalSpace() {
        return getEndAfterPadding() - getStartAfterPadding();
    }

    /**
     * Plain view edges and height here, where RecyclerView's helper adds decoration insets and
     * margins.
     */
    public int getDecoratedStart(View child) {
        return child.getTop();
    }

    public int getDecoratedEnd(View child) {
        return child.getBottom();
    }

    public int getDecoratedMeasurement(View child) {
        return child.getHeight();
    }
}
