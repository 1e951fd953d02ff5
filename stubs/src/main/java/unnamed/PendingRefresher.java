// Stand-in for a library object whose posted task runs its pending refresh.
package unnamed;

public interface PendingRefresher {
    void runPending();
}
