// Stand-in for androidx.lifecycle LifecycleRegistry: keeps the last event it was handed.
package unnamed;

public class LifecycleStateRegistry {
    public LifecycleEvent lastEvent;

    public void handleEvent(LifecycleEvent event) {
        lastEvent = event;
    }
}
