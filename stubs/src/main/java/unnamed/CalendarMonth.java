// Stand-in for Material's datepicker Month: the month of a calendar.
package unnamed;

import java.util.Calendar;

public class CalendarMonth {
    public final Calendar calendar;

    public CalendarMonth(Calendar calendar) {
        this.calendar = calendar;
    }
}
