/*
 * Walks a NodeList along its next links, starting from head.first, and stays usable while nodes
 * are removed. onNodeRemoved moves current back to the previous node, or back to the head state
 * when there is none, so the following next() continues from there.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeListBase implements Iterator {
    public Node current;
    public boolean atHead;
    public final NodeList head;

    public NodeIterator(final NodeList head) {
        this.atHead = true;
        this.head = head;
    }

    @Override
    public final void onNodeRemoved(final Node node) {
        if (node == this.current) this.atHead = ((this.current = this.current.previous) == null);
    }

	@Override
    public final boolean hasNext() {
        if (this.atHead) return this.head.first != null;
        return this.current != null && this.current.next != null;
    }

    @Override
    public final Object next() {
        if (this.atHead) {
			this.atHead = false;
			this.current = this.head.first;
		} else {
			// Calling next past the end returns null instead of throwing.
			this.current = (this.current != null) ? this.current.next : null;
        }
        return this.current;
    }
}
