// Stand-in for androidx.fragment.app.FragmentManager. It holds no fragments here, so the host's
// dispatches (configuration, low memory, multi-window, picture-in-picture) reach none.
package unnamed;

public class FragmentManager {
    public boolean parentAdded = true;
    // Pending result requests, active fragments, the parent fragment and the dispatcher its
    // lifecycle calls are handed to, and the last saved state given to restore.
    public final java.util.ArrayDeque launchedFragments = new java.util.ArrayDeque();
    public final FragmentStore fragmentStore = new FragmentStore();
    public FragmentRecord parentFragment;
    public FragmentLifecycleDispatcher lifecycleDispatcher;
    public android.os.Bundle savedState;
    public final Host host = new Host();

    /** The FragmentHostCallback: the activity the fragments are hosted in. */
    public static class Host {
        public HostActivity activity;
    }

    public static boolean isLoggingEnabled(int level) {
        return android.util.Log.isLoggable("FragmentManager", level);
    }

    /** Runs the pending transactions; none are queued in this stand-in. */
    public void execPendingActions() {
    }

    public void restoreSaveState(android.os.Bundle state) {
        savedState = state;
    }

    public boolean isParentAdded() {
        return parentAdded;
    }

    public void dispatchConfigurationChanged(boolean recursive) {
    }

    public void dispatchLowMemory(boolean recursive) {
    }

    public void dispatchMultiWindowModeChanged(boolean recursive) {
    }

    public void dispatchPictureInPictureModeChanged(boolean recursive) {
    }
}
