/*
 * Linear layout manager for the calendar's month list. It lays out one month grid's size of extra
 * content beyond the viewport on each side, and it uses its own scroller for smooth scrolls.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CalendarLayoutManager extends LinearLayoutManager {
    public final CalendarMonthPicker calendar;
    public final int sizeMode;

    public CalendarLayoutManager(CalendarMonthPicker calendar, int orientation, int sizeMode) {
        super(orientation);
        this.calendar = calendar;
        this.sizeMode = sizeMode;
    }

    @Override
    public final void calculateExtraLayoutSpace(LayoutPassState state, int[] extraSpace) {
        int size;
        // sizeMode 0 uses the grid's width and any other value its height; a width of 1080 gives
        // extraSpace {1080, 1080}, one grid's worth before and one after the visible area.
        if (this.sizeMode == 0) {
            extraSpace[0] = this.calendar.monthGridView.getWidth();
            size = this.calendar.monthGridView.getWidth();
        } else {
            extraSpace[0] = this.calendar.monthGridView.getHeight();
            size = this.calendar.monthGridView.getHeight();
        }
        extraSpace[1] = size;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        // The target position must be set on the scroller before startSmoothScroll is called.
        PositionScroller scroller = new LinearPositionScroller(recyclerView.getContext());
        scroller.targetPosition = position;
        startSmoothScroll(scroller);
    }
}
