// Stands in for MapLibre's MapGestureDetector runnable that starts the queued animators (kind 9).
// The stand-in map view drives no gesture animations, so nothing is queued for it to start.
package unnamed;

public final class QueueRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public QueueRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
