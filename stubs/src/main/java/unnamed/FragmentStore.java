// Stand-in for androidx.fragment FragmentStore (FragmentManager.fragmentStore): i finds an active
// fragment by its who key.
package unnamed;

import java.util.HashMap;

public class FragmentStore {
    public final HashMap<String, FragmentRecord> active = new HashMap<>();

    public FragmentRecord i(String who) {
        return active.get(who);
    }
}
