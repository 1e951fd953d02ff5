// Stand-in for constraintlayout's Grouping: puts a widget into a dependency group.
package unnamed;

import java.util.ArrayList;

public class Grouping {
    public static WidgetGroup findDependents(ConstraintWidget widget, int orientation, ArrayList groups, WidgetGroup group) {
        if (!group.widgets.contains(widget)) {
            group.widgets.add(widget);
        }
        if (!groups.contains(group)) {
            groups.add(group);
        }
        return group;
    }
}
