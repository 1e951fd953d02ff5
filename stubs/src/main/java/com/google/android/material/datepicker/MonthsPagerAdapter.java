// Stand-in for Material's datepicker MonthsPagerAdapter: calendarConstraints.start is the first
// month of its calendar constraints.
package com.google.android.material.datepicker;

import unnamed.CalendarLimits;

public class MonthsPagerAdapter {
    public CalendarLimits calendarConstraints;
}
