// Stands in for AndroidX Lifecycle's LifecycleObserver under its shrunk name (a marker interface).
package unnamed;

public interface wt {
}
