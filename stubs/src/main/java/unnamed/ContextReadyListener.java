// Stand-in for androidx.activity.contextaware.OnContextAvailableListener.
package unnamed;

public interface ContextReadyListener {
    /**
     * Gets the owner, not the Context that OnContextAvailableListener receives.
     */
    void onContextAvailable(ContextOwner owner);
}
