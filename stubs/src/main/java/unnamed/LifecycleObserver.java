// Stands in for AndroidX Lifecycle's LifecycleObserver (a marker interface).
package unnamed;

public interface LifecycleObserver {
}
