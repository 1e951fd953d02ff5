/*
 * Implements the ApiClient field operations for futures. The two put methods write waiter fields
 * directly. Each compareAndSet compares the field by reference and writes only on a match,
 * returning whether it wrote, so a false result means another update happened first.
 */
package unnamed;

// Compare-and-set operations done under the monitor of the future state.
public final class ConcurrentFieldAccessor extends ApiClient {
    @Override
    public final void putNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean compareAndSetListeners(FutureState future, ListenerNode expected) {
        // Unlike the other two, this one always writes ListenerNode.TOMBSTONE on a match, so a
        // successful call leaves the listeners field holding that marker.
        synchronized (future) {
            if (future.listeners != expected) {
                return false;
            }
            future.listeners = ListenerNode.TOMBSTONE;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(FutureState future, Object expected, Object update) {
        synchronized (future) {
            if (future.value != expected) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(FutureState future, WaiterNode expected, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expected) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}
