// Stand-in for com.google.android.material.datepicker.CalendarItemStyle (shrunk name ci): the
// style of one kind of calendar day, kept by its style resource.
package unnamed;

import android.content.Context;

public final class ci {
    public final int styleResId;

    public ci(int styleResId) {
        this.styleResId = styleResId;
    }

    public static ci fromStyle(Context context, int styleResId) {
        return new ci(styleResId);
    }
}
