// Stand-in for a library holder of one pending Runnable, run once.
package unnamed;

public class PendingRunnableHolder {
    public Runnable pending;
}
