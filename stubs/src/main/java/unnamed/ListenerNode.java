// Stands in for the listener node of AndroidX's AbstractResolvableFuture.
package unnamed;

public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode();
}
