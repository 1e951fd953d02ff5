// Stand-in for Material's datepicker CalendarConstraints (parcelable; start, its first month, is not parcelled).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarLimits implements Parcelable {
    public CalendarMonth start;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
