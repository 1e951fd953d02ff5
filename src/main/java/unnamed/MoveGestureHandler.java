package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.log.Logger;

public final class MoveGestureHandler {
    public final MapGestureHandler state;

    public MoveGestureHandler(MapGestureHandler handler) {
        this.state = handler;
    }

    public final void onMove(MoveEvent moveEvent, float dx, float dy) {
        // NaN deltas are logged and dropped so they never reach the map, and a move of zero on
        // both axes notifies nobody.
        if (Float.isNaN(dx) || Float.isNaN(dy)) {
            Logger.e("MapGestureDetector", "Could not call onMove with parameters " + dx + "," + dy);
        } else if (dx != 0.0F || dy != 0.0F) {
            MapGestureHandler local = this.state;
            ZoomSpeed zoomSpeedController = local.zoomController;
            zoomSpeedController.onMoveStarted(1);
            // When scrolling is disabled, only the vertical delta moves the map.
            float adjDx = local.uiSettings.scrollEnabled ? dx : 0.0F;
            local.transform.moveBy(-adjDx, -dy, 0L);
            for (GestureEntry entry : (CopyOnWriteArrayList<GestureEntry>) local.idleListeners) {
                GestureTarget etarget = entry.target;
                // A disabled entry is not updated but still cancels a cancelable event.
                if (entry.disabled) {
                    if (moveEvent.cancelable) {
                        moveEvent.canceled = true;
                    }
                    continue;
                }
                boolean processed = false;
                boolean res = etarget.isActive();
                if (res || GestureTarget.isPending(etarget)) {
                    etarget.update(8, null, null);
                    processed = true;
                }
                if (moveEvent.cancelable && processed) {
                    moveEvent.canceled = true;
                }
            }
        }
    }
}
