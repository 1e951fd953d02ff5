// Stand-in for androidx.lifecycle.Lifecycle.State.
package unnamed;

public enum State {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    public boolean isAtLeast(State state) {
        return compareTo(state) >= 0;
    }
}
