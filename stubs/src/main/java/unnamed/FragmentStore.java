// Stand-in for androidx.fragment FragmentStore (wm.c): i finds an active fragment by its who key.
package unnamed;

import java.util.HashMap;

public class FragmentStore {
    public final HashMap<String, fm> active = new HashMap<>();

    public fm i(String who) {
        return active.get(who);
    }
}
