// Stand-in for Material's datepicker MonthsPagerAdapter (shrunk c): d.a.a is the first month of its
// calendar constraints.
package com.google.android.material.datepicker;

import java.util.Calendar;

public class c {
    public Pager d;

    public static class Pager {
        public Constraints a;
    }

    public static class Constraints {
        public Calendar a;
    }
}
