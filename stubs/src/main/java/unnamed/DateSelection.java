// Stand-in for Material's datepicker DateSelector.
package unnamed;

import android.os.Parcelable;

public interface DateSelection extends Parcelable {
}
