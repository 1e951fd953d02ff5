// Stand-in for Material's datepicker MaterialCalendar.CalendarSelector.
package unnamed;

public enum SelectionMode {
    DAY, YEAR
}
