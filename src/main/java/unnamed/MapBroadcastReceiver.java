/*
 * Broadcast receiver whose reaction depends on kind. Kind 0 forwards every broadcast to a
 * BroadcastTarget. Any other kind treats the target as a MapActivity: it refreshes the options
 * menu and, when the intent's "kind" extra is "object", also loads the shared object.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvolor.hunterlands.MapActivity;

public final class MapBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public MapBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ((BroadcastTarget) this.target).onBroadcastReceived();
                return;
            default:
                MapActivity mapActivity = (MapActivity) this.target;
                mapActivity.invalidateOptionsMenu();
                // Calling equals on the literal gives false rather than a NullPointerException
                // when the extra is missing.
                if ("object".equals(intent.getStringExtra("kind"))) {
                    mapActivity.loadSharedObject();
                    return;
                }
                return;
        }
    }
}
