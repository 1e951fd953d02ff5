// Stand-in for constraintlayout's WidgetGroup (shrunk qk0): the widgets of one group.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class qk0 {
    public final List a = new ArrayList();
}
