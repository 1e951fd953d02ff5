// Stand-in for androidx.fragment.app.FragmentManager (shrunk wm). It holds no fragments here, so
// the host's dispatches (i config, m low memory, n multi-window, s picture-in-picture) reach none.
package unnamed;

public class wm {
    public boolean parentAdded = true;
    // E pending result requests, c active fragments, the parent fragment and the dispatcher its
    // lifecycle calls are handed to, and the last saved state given to restore.
    public final java.util.ArrayDeque E = new java.util.ArrayDeque();
    public final FragmentStore c = new FragmentStore();
    public FragmentRecord parentFragment;
    public FragmentLifecycleDispatcher lifecycleDispatcher;
    public android.os.Bundle savedState;
    public final Host host = new Host();

    /** The FragmentHostCallback: the activity the fragments are hosted in. */
    public static class Host {
        public HostActivity activity;
    }

    public static boolean H(int level) {
        return android.util.Log.isLoggable("FragmentManager", level);
    }

    /** Runs the pending transactions; none are queued in this stand-in. */
    public void N() {
    }

    public void restoreSaveState(android.os.Bundle state) {
        savedState = state;
    }

    public boolean J() {
        return parentAdded;
    }

    public void i(boolean recursive) {
    }

    public void m(boolean recursive) {
    }

    public void n(boolean recursive) {
    }

    public void s(boolean recursive) {
    }
}
