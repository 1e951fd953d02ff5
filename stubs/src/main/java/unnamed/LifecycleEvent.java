// Stand-in for androidx.lifecycle Lifecycle.Event (the events sent here).
package unnamed;

public enum LifecycleEvent {
    ON_PAUSE,
    ON_STOP
}
