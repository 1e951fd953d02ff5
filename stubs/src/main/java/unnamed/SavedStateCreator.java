// Stand-in for the merged Parcelable.Creator of the library saved states (kind picks the state class,
// whose classes live outside the stand-ins, so reading one back is not supported here).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedStateCreator implements Parcelable.Creator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        throw new UnsupportedOperationException("saved state kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        return new Parcelable[size];
    }
}
