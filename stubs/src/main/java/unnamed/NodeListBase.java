// Stands in for AndroidX's SafeIterableMap.SupportRemove: told before a node is removed.
package unnamed;

public abstract class NodeListBase {
    public abstract void onNodeRemoved(Node node);
}
