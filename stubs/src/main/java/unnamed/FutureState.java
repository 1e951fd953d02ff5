// Stands in for the state fields of AndroidX's AbstractResolvableFuture.
package unnamed;

public class FutureState {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
