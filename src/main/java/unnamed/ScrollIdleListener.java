/*
 * Tells the SheetBehavior when a scroll that actually moved the list has settled. onScrolled
 * records any non-zero movement, and the next change to state 0 calls onScrollSettled once and
 * clears that record.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleListener extends ScrollListener {
    public final SheetBehavior callback;
    public boolean wasDragging;

    public ScrollIdleListener(final SheetBehavior callback) {
        this.callback = callback;
		this.wasDragging = false;
    }

    @Override
    public final void onScrollStateChanged(final int newState) {
        if (newState == 0 && this.wasDragging) {
            this.wasDragging = false;
            callback.onScrollSettled();
        }
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Calls with zero movement in both directions do not count as scrolling.
        if (dx == 0 && dy == 0) {
            return;
        }
        this.wasDragging = true;
    }
}
