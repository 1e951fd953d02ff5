// Stand-in for androidx.fragment FragmentStore (FragmentManager.fragmentStore): the active fragments
// by their who key.
package unnamed;

import java.util.HashMap;

public class FragmentStore {
    public final HashMap<String, FragmentRecord> active = new HashMap<>();

    public FragmentRecord findActiveFragment(String who) {
        return active.get(who);
    }
}
