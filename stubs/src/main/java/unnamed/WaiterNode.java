// Stands in for the waiter node of AndroidX's AbstractResolvableFuture (a thread waiting on a future).
package unnamed;

public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}
