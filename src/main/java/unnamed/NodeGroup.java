package unnamed;

import java.util.ArrayList;

public abstract class NodeGroup extends nd {
    public nd[] mWidgets = new nd[4];
    public int mWidgetsCount = 0;

    /**
     * Each member is added to the group once, and all of them are added before any kh0.j call
     * runs. Only the first mWidgetsCount slots hold members.
     */
    public final void addToGroup(int orientation, qk0 group, ArrayList groups) {
        for (int i = 0; i < this.mWidgetsCount; i++) {
            nd widget = this.mWidgets[i];
            if (!group.a.contains(widget)) {
                group.a.add(widget);
            }
        }
        for (int i = 0; i < this.mWidgetsCount; i++) {
            kh0.j(this.mWidgets[i], orientation, groups, group);
        }
    }

    public void onReset() {
    }
}
