// Stands in for AndroidX's SafeIterableMap (its first node).
package unnamed;

public class NodeList {
    public Node first;
}
