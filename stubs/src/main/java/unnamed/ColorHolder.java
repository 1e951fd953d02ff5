// Stand-in for the holder of a parent's background color, the listeners told of its changes, and a
// view it detaches from its parent.
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorHolder {
    public int backgroundColor;
    public final List listeners = new ArrayList();
    public View view;
}
