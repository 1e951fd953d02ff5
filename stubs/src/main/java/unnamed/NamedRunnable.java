// Stands in for OkHttp's concurrent Task under a second name (call() is runOnce()).
package unnamed;

public abstract class NamedRunnable {
    public final String name;
    public final boolean cancelable;

    public NamedRunnable(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long call();
}
