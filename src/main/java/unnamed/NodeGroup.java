package unnamed;

import java.util.ArrayList;

public abstract class NodeGroup extends ConstraintWidget {
    public ConstraintWidget[] mWidgets = new ConstraintWidget[4];
    public int mWidgetsCount = 0;

    /**
     * Each member is added to the group once, and all of them are added before any
     * Grouping.findDependents call runs. Only the first mWidgetsCount slots hold members.
     */
    public final void addToGroup(int orientation, WidgetGroup group, ArrayList groups) {
        for (int i = 0; i < this.mWidgetsCount; i++) {
            ConstraintWidget widget = this.mWidgets[i];
            if (!group.widgets.contains(widget)) {
                group.widgets.add(widget);
            }
        }
        for (int i = 0; i < this.mWidgetsCount; i++) {
            Grouping.findDependents(this.mWidgets[i], orientation, groups, group);
        }
    }

    public void onReset() {
    }
}
