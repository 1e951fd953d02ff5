// Stand-in for the holder of a parent's background color and the listeners told of its changes.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ColorHolder {
    public int backgroundColor;
    public final List listeners = new ArrayList();
}
