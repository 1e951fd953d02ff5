// Stand-in for com.google.android.material.datepicker.MaterialCalendar.
// It shows the day grid or the year grid by its selection mode and keeps the month shown.
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CalendarMonthPicker extends FragmentRecord {
    public View monthGridView;
    public View yearGridView;
    public RecyclerView recyclerView;
    public SelectionMode selectionMode;
    public CalendarMonth currentMonth;

    public void setSelectionMode(SelectionMode mode) {
        selectionMode = mode;
        yearGridView.setVisibility(mode == SelectionMode.YEAR ? View.VISIBLE : View.GONE);
        monthGridView.setVisibility(mode == SelectionMode.DAY ? View.VISIBLE : View.GONE);
    }

    public void setCurrentMonth(CalendarMonth month) {
        currentMonth = month;
    }

    public Context requireContext() {
        if (hostContext() == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return hostContext();
    }
}
