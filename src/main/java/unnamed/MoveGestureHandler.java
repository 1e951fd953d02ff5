/*
 * Turns a move gesture's deltas into a camera pan. It notifies the zoom controller, shifts the
 * transform by the negated deltas, then walks the registered gesture entries. A cancelable event
 * is marked canceled when an entry is disabled or its target was active or pending.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.log.Logger;

public final class MoveGestureHandler {
    public final MapGestureHandler handler;

    public MoveGestureHandler(MapGestureHandler handler) {
        this.handler = handler;
    }

    public final void onMove(MoveEvent moveEvent, float dx, float dy) {
        // NaN deltas are logged and dropped before anything moves, and a zero move is skipped.
        if (Float.isNaN(dx) || Float.isNaN(dy)) {
            Logger.e("MapGestureDetector", "Could not call onMove with parameters " + dx + "," + dy);
        } else if (dx != 0.0F || dy != 0.0F) {
            handler.zoomController.onMoveStarted(1);
            // When scrolling is off only the horizontal delta is zeroed; dy is still applied.
            float adjDx = handler.uiSettings.scrollEnabled ? dx : 0.0F;
            handler.transform.moveBy(-adjDx, -dy, 0L);
            // A copy-on-write list is iterated over a snapshot, so entries added or removed during
            // target updates do not disturb this loop.
            for (GestureEntry entry : (CopyOnWriteArrayList<GestureEntry>) handler.idleListeners) {
                GestureTarget target = entry.target;
                if (entry.disabled) {
                    if (moveEvent.cancelable) {
                        moveEvent.canceled = true;
                    }
                    continue;
                }
                boolean processed = false;
                boolean active = target.isActive();
                if (active || GestureTarget.isPending(target)) {
                    target.update(8, null, null);
                    processed = true;
                }
                if (moveEvent.cancelable && processed) {
                    moveEvent.canceled = true;
                }
            }
        }
    }
}
