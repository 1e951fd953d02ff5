// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: extra layout space, smooth
// scrolling to a position, and finding visible children.
package androidx.recyclerview.widget;

import android.view.View;

import unnamed.ChildContainer;
import unnamed.LayoutPassState;
import unnamed.LinearPositionScroller;
import unnamed.PositionScroller;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public final int orientation;
    public PositionScroller smoothScroller;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void calculateExtraLayoutSpace(LayoutPassState state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        PositionScroller scroller = new LinearPositionScroller(recyclerView.getContext());
        scroller.targetPosition = position;
        startSmoothScroll(scroller);
    }

    /**
     * Only stores the scroller; the real manager starts it, so nothing scrolls here.
     */
    public void startSmoothScroll(PositionScroller scroller) {
        smoothScroller = scroller;
    }

    public int findLastVisibleItemPosition() {
        View child = findOneVisibleChild(getChildCount() - 1, -1, false);
        return child == null ? -1 : ChildContainer.getPosition(child);
    }

    /**
     * Ignores completelyVisible: a child that overlaps the view at all counts.
     */
    public View findOneVisibleChild(int from, int to, boolean completelyVisible) {
        for (int i = from; i != to; i += to > from ? 1 : -1) {
            View child = recyclerView.getChildAt(i);
            if (child.getRight() > 0 && child.getLeft() < recyclerView.getWidth() && child.getBottom() > 0 && child.getTop() < recyclerView.getHeight()) {
                return child;
            }
        }
        return null;
    }

    public int getChildCount() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }
}
