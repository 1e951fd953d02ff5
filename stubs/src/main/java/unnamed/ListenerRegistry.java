// Stand-in for a library holder of a listener set that must be empty when checked.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public class ListenerRegistry {
    public final Set listeners = new LinkedHashSet();
}
