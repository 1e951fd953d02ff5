package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosService;

/**
 * Default-network callback, chosen by kind. When a network comes back, 0 lets the map screen
 * refresh its data (TaskRunner 12 reads the screen from this callback), and 1 makes the SOS duty
 * service poll at once instead of waiting for its next round.
 */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object owner;

    public NetworkWatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                ((MapActivity) this.owner).runOnUiThread(new TaskRunner(12, this));
                return;
            default:
                SosService service = (SosService) this.owner;
                service.handler.removeCallbacks(service.pollTask);
                service.handler.post(service.pollTask);
        }
    }
}
