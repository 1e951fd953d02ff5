package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.calvolor.hunterlands.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA;

    @Override
    public final Object get(final Object o) {
        // The value lives in a view tag, so get returns the last value set, or 1 if none was set.
        // Children's own alpha is never read.
        final Float n = (Float) ((ViewGroup) o).getTag(R.id.mtrl_internal_children_alpha_tag);
        if (n != null) {
            return n;
        }
        return 1.0f;
    }

    @Override
    public final void set(final Object o, final Object o2) {
        final ViewGroup viewGroup = (ViewGroup) o;
        final Float n = (Float) o2;

        // A null value throws here on unboxing.
        final float floatValue = n;
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, n);
        // Only children present now are updated. Children added later keep their own alpha.
        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; ++i) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
    static {
        CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");
    }

    public ChildrenAlphaProperty(final Class clazz, final String s) {
        super(clazz, s);
    }
}
