// Stand-in for com.google.android.material.datepicker.CalendarItemStyle: the style of one kind of
// calendar day, kept by its style resource.
package unnamed;

import android.content.Context;

public final class CalendarItemStyle {
    public final int styleResId;

    public CalendarItemStyle(int styleResId) {
        this.styleResId = styleResId;
    }

    public static CalendarItemStyle fromStyle(Context context, int styleResId) {
        return new CalendarItemStyle(styleResId);
    }
}
