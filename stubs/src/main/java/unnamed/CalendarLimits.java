// Stand-in for Material's datepicker CalendarConstraints (parcelable, no state kept here).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarLimits implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
