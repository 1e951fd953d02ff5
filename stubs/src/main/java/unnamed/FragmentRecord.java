// Stand-in for androidx.fragment.app.Fragment: its child fragment host, the saved state waiting
// to be restored into it, the FragmentManager it is added to, its arguments and host context, and
// the default lifecycle hooks, activity result included.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentRecord {
    public ChildFragmentHost childHost = new ChildFragmentHost();
    public Bundle pendingSavedState;
    public FragmentManager parentManager;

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

    // Called with a result for an activity this fragment started; a fragment that wants it
    // overrides this.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context hostContext() {
        return context;
    }

    public FragmentManager getParentFragmentManager() {
        if (parentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return parentManager;
    }
}
