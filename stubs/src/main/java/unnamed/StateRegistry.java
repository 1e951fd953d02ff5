// Stand-in for androidx.savedstate SavedStateRegistry: the restored bundle, the registered state
// providers under a lock, and whether saving is still allowed.
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class StateRegistry {
    public final Object lock = new Object();
    public final Map providers = new LinkedHashMap();
    public boolean restored;
    public Bundle restoredState;
    public boolean savingAllowed = true;
}
