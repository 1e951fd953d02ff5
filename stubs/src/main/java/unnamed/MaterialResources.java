// Stand-in for Material's MaterialResources.
package unnamed;

public final class MaterialResources {
    /** Material's MaterialResources.getColorStateList: the color list at index, or null. */
    public static android.content.res.ColorStateList getColorStateList(android.content.Context context, android.content.res.TypedArray array, int index) {
        return array.getColorStateList(index);
    }
}
