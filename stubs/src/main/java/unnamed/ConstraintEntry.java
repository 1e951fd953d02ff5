// Stand-in for ConstraintLayout's ConstraintSet.Constraint: the view id and its layout, motion,
// property-set and transform parts as read from XML, plus its custom attributes.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintEntry {
    public int viewId;
    public final Part layout = new Part();
    public final Part motion = new Part();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    public final HashMap<String, String> customAttributes = new HashMap<>();

    /** One part of a constraint: the attributes of its XML tag by name. */
    public static class Part {
        public final HashMap<String, String> values = new HashMap<>();
        public boolean isGuideline;
        public int helperType = -1;

        public void fillFromAttributes(Context context, AttributeSet set) {
            for (int i = 0; i < set.getAttributeCount(); i++) {
                values.put(set.getAttributeName(i), set.getAttributeValue(i));
            }
        }
    }
}
