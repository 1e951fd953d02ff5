// Stands in for AndroidX's SafeIterableMap.Entry (the links of one node).
package unnamed;

public class Node {
    public Node previous;
    public Node next;
}
