// Stand-in for Material's MaterialResources.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class MaterialResources {
    /** Material's MaterialResources.getColorStateList: the color list at index, or null. */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        return array.getColorStateList(index);
    }
}
