// Stand-in for constraintlayout's WidgetGroup: the widgets of one group.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WidgetGroup {
    public final List widgets = new ArrayList();
}
