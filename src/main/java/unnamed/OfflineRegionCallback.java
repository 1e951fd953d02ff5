package unnamed;

import android.widget.Toast;

import com.calvolor.hunterlands.MapActivity;

import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionError;
import org.maplibre.android.offline.OfflineRegionStatus;

/**
 * Offline download of the visible map area ("Скачать карту района"): once the region exists its
 * download starts, and the start, the end and any error are reported on the map screen.
 * TaskRunner 11 and DispatchTask 8 show the start and error toasts through this callback.
 */
public final class OfflineRegionCallback implements RegionCreateCallback, OfflineRegionListener {
    public final MapActivity context;

    public OfflineRegionCallback(MapActivity context) {
        this.context = context;
    }

    @Override
    public final void onCreate(OfflineRegion region) {
        region.setObserver(this);
        region.setDownloadState(OfflineRegion.STATE_ACTIVE);
        this.context.runOnUiThread(new TaskRunner(11, this));
    }

    @Override
    public final void onError(String error) {
        this.context.runOnUiThread(new DispatchTask(this, error, 8));
    }

    @Override
    public final void onStatusChanged(OfflineRegionStatus status) {
        if (status.isComplete()) {
            Toast.makeText(this.context, "Карта района скачана — доступна без интернета", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onError(OfflineRegionError error) {
        this.context.runOnUiThread(new DispatchTask(this, error.message, 8));
    }
}
