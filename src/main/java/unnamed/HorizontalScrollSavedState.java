/*
 * Saved view state for a horizontal scroll view that carries one int scroll position alongside the
 * superclass state. writeToParcel writes the super state and then the int. The Parcel constructor
 * reads them back in that same order, so the two must change together. The Parcelable constructor
 * leaves the position at 0 until a caller sets it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new SavedStateCreator(26);
    public int scrollPosition;

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.scrollPosition);
    }

    public HorizontalScrollSavedState(Parcel parcel) {
        super(parcel);
        this.scrollPosition = parcel.readInt();
    }

    public HorizontalScrollSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
