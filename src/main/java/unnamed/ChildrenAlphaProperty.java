/*
 * Defines an animatable Float property, childrenAlpha, on a ViewGroup. set records the value in a
 * view tag and applies it to every current child, and get reads the tag back.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.calvolor.hunterlands.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA;

    @Override
    public final Object get(final Object object) {
        final Float alpha = (Float) ((ViewGroup) object).getTag(R.id.mtrl_internal_children_alpha_tag);
        if (alpha != null) {
            return alpha;
        }
        // A group never set through this property reports fully opaque, 1.0.
        return 1.0f;
    }

    @Override
    public final void set(final Object object, final Object value) {
        final ViewGroup viewGroup = (ViewGroup) object;
        final Float alpha = (Float) value;

        final float floatValue = alpha;
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        // Only the children present at the time of the call are changed. The group's own alpha is
        // left as it is, which is why the tag is the only place get can read the value from.
        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; ++i) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
    static {
        CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");
    }

    public ChildrenAlphaProperty(final Class type, final String name) {
        super(type, name);
    }
}
