// Stand-in for androidx.fragment.app.Fragment: its child fragment host, the saved state waiting
// to be restored into it, the FragmentManager it is added to, its arguments and host context, and
// the default lifecycle hooks.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentRecord {
    public ChildFragmentHost childHost = new ChildFragmentHost();
    public Bundle pendingSavedState;
    public wm parentManager;

    public FragmentRecord() {
    }

    public Bundle args;
    public Context context;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public Context hostContext() {
        return context;
    }

    public wm getParentFragmentManager() {
        if (parentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return parentManager;
    }
}
