// Stand-in for androidx.activity.result.ActivityResultRegistry: request codes and keys, the
// callbacks and lifecycle containers per key, the launched keys and the results not yet delivered.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResultRegistry {
    public final HashMap requestCodeToKey = new LinkedHashMap();
    public final HashMap keyToRequestCode = new LinkedHashMap();
    public final HashMap keyToCallback = new LinkedHashMap();
    public final HashMap keyToLifecycleContainers = new LinkedHashMap();
    public final ArrayList launchedKeys = new ArrayList();
    public final LinkedHashMap parsedPendingResults = new LinkedHashMap();
    public final Bundle pendingResults = new Bundle();
}
