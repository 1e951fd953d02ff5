// Stand-in for ConstraintLayout's ConstraintSet: the constraints by view id; createConstraint reads
// one Constraint (or ConstraintOverride) tag.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintGroup {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    public static ConstraintEntry createConstraint(Context context, AttributeSet set, boolean override) {
        ConstraintEntry constraint = new ConstraintEntry();
        constraint.viewId = set.getIdAttributeResourceValue(-1);
        constraint.layout.fillFromAttributes(context, set);
        return constraint;
    }
}
