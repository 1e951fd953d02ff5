// Stand-in for androidx.recyclerview.widget.LinearLayoutManager with its shrunk members: B0 (extra
// layout space), y0 (smooth scroll to a position), z0 (start a smooth scroller), L0 (last visible
// position), N0 (first visible child in a range), v (child count).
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

    public void B0(LayoutPassState state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    public void y0(RecyclerView recyclerView, int position) {
        PositionScroller scroller = new LinearPositionScroller(recyclerView.getContext());
        scroller.targetPosition = position;
        z0(scroller);
    }

    public void z0(PositionScroller scroller) {
        smoothScroller = scroller;
    }

    public int L0() {
        View child = N0(v() - 1, -1, false);
        return child == null ? -1 : ChildContainer.getPosition(child);
    }

    public View N0(int from, int to, boolean completelyVisible) {
        for (int i = from; i != to; i += to > from ? 1 : -1) {
            View child = recyclerView.getChildAt(i);
            if (child.getRight() > 0 && child.getLeft() < recyclerView.getWidth() && child.getBottom() > 0 && child.getTop() < recyclerView.getHeight()) {
                return child;
            }
        }
        return null;
    }

    public int v() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }
}
