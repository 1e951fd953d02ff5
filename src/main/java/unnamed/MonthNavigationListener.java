/*
 * Click handler that moves a month picker to a month derived from the list's visible positions.
 * Each click rebuilds a calendar from the constraint range's start month, adds a month offset, and
 * passes the result to setCurrentMonth. Mode 0 uses the last visible position minus one, and any
 * other mode uses the first visible position plus one.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class MonthNavigationListener implements View.OnClickListener {
    /**
     * Mode 0 and every other value share the same month arithmetic and differ only in which
     * visible position they read.
     */
    public final int mode;
    public final CalendarMonthPicker picker;
    public final com.google.android.material.datepicker.MonthsPagerAdapter range;

    public MonthNavigationListener(CalendarMonthPicker calendarMonthPicker, com.google.android.material.datepicker.MonthsPagerAdapter range, int mode) {
        this.mode = mode;
        this.picker = calendarMonthPicker;
        this.range = range;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CalendarMonthPicker calendarMonthPicker = this.picker;
                // For example, if findLastVisibleItemPosition returns 5, the month shown is the start
                // month plus 4.
                int monthOffset = ((LinearLayoutManager) calendarMonthPicker.recyclerView.getLayoutManager()).findLastVisibleItemPosition() - 1;
                // A fresh calendar is made from the range start on every click, so the offset
                // counts from the start month rather than from the month currently shown.
                Calendar calendar = CalendarFactory.toCalendar(this.range.calendarConstraints.start.calendar);
                // The offset is in months, and add rolls the year over when needed.
                calendar.add(Calendar.MONTH, monthOffset);
                calendarMonthPicker.setCurrentMonth(new CalendarMonth(calendar));
                return;
            default:
                CalendarMonthPicker calendarMonthPicker2 = this.picker;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) calendarMonthPicker2.recyclerView.getLayoutManager();
                View firstVisible = linearLayoutManager.findOneVisibleChild(0, linearLayoutManager.getChildCount(), false);
                // With no visible child the offset is -1 + 1 = 0, which selects the start month
                // itself, and a first visible position of 3 gives the start month plus 4.
                int offset = (firstVisible == null ? -1 : ChildContainer.getPosition(firstVisible)) + 1;
                Calendar calendar2 = CalendarFactory.toCalendar(this.range.calendarConstraints.start.calendar);
                calendar2.add(Calendar.MONTH, offset);
                calendarMonthPicker2.setCurrentMonth(new CalendarMonth(calendar2));
                return;
        }
    }
}
