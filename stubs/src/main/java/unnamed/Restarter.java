// Stand-in for androidx.savedstate Recreator.SavedStateProvider: the names of the classes to
// recreate, saved as a list.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class Restarter implements StateProvider {
    public final Object registry;
    public final LinkedHashSet classNames = new LinkedHashSet();

    public Restarter(Object registry) {
        this.registry = registry;
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<String>(classNames));
        return bundle;
    }
}
