// Stands in for MapLibre's StaleStateManager: message 1 after timeout ms without a fix marks the
// location stale; a change is reported to the listener while enabled.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class StaleTimer {
    public final StaleListener listener;
    public boolean stale;
    public boolean enabled;
    public long timeout;
    public final Handler handler;

    public StaleTimer(StaleListener listener, LocationOptions options) {
        this.listener = listener;
        this.enabled = options.enableStaleState;
        this.timeout = options.staleStateTimeout;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            setStale(true);
            return true;
        });
    }

    public void setStale(boolean stale) {
        if (stale != this.stale) {
            this.stale = stale;
            if (enabled) {
                listener.onStaleChanged(stale);
            }
        }
    }
}
