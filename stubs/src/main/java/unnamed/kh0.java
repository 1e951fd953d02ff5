// Stand-in for constraintlayout's Grouping (shrunk kh0): puts a widget into a dependency group.
package unnamed;

import java.util.ArrayList;

public class kh0 {
    public static qk0 j(nd widget, int orientation, ArrayList groups, qk0 group) {
        if (!group.a.contains(widget)) {
            group.a.add(widget);
        }
        if (!groups.contains(group)) {
            groups.add(group);
        }
        return group;
    }
}
