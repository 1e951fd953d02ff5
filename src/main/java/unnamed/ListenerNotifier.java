package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Обновляет владельца [LocationListener2] и рекурсивно уведомляет все вложенные уведомители из его списка. */
public final class ListenerNotifier {
    public final LocationListener2 owner;

    public ListenerNotifier(LocationListener2 owner) {
        this.owner = owner;
    }

    public final void notifyListeners() {
        // The owner is updated before any nested notifier, so parents always refresh ahead of
        // children.
        LocationListener2.update(owner);
        // CopyOnWriteArrayList iterates over a snapshot. Notifiers added or removed during this
        // pass are not seen, and no ConcurrentModificationException is thrown. Recursion depth
        // equals the nesting depth.
        for (ListenerNotifier notifier : (CopyOnWriteArrayList<ListenerNotifier>) owner.notifiers) {
            notifier.notifyListeners();
        }
    }
}
