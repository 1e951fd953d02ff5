// Stand-in for Material's datepicker UtcDates: a calendar copy to move by months.
package unnamed;

import java.util.Calendar;

public class CalendarFactory {
    public static Calendar toCalendar(Calendar month) {
        return (Calendar) month.clone();
    }
}
