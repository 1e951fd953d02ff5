package unnamed;

import java.util.ArrayList;

public abstract class NodeGroup extends nd {
    public nd[] mWidgets = new nd[4];
    public int mWidgetsCount = 0;

    /**
     * Each member is added to the group once, and all of them are added before any kh0.j call
     * runs. Only the first mWidgetsCount slots hold members.
     */
    public final void addToGroup(int i, qk0 group, ArrayList arrayList) {
        for (int i2 = 0; i2 < this.mWidgetsCount; i2++) {
            nd widget = this.mWidgets[i2];
            if (!group.a.contains(widget)) {
                group.a.add(widget);
            }
        }
        for (int i3 = 0; i3 < this.mWidgetsCount; i3++) {
            kh0.j(this.mWidgets[i3], i, arrayList, group);
        }
    }

    public void onReset() {
    }
}
