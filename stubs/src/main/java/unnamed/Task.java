// Stands in for OkHttp's concurrent Task: named work run once per schedule.
package unnamed;

public abstract class Task {
    public final String name;
    public final boolean cancelable;

    public Task(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    /** Runs the task; returns the delay in nanoseconds before running again, or -1 for never. */
    public abstract long runOnce();
}
