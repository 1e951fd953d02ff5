// Stand-in for androidx.lifecycle LifecycleEventObserver: told of each lifecycle event.
package unnamed;

public interface StateListener {
    void onStateChanged(Source source, StateChange change);
}
