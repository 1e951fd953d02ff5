package unnamed;

import android.content.DialogInterface;

import com.calvolor.hunterlands.MapActivity;

/**
 * Clears the map screen's activeDialog when the incoming-marker dialog closes, so the next marker
 * can be offered.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MapActivity activity;

    public DialogDismissListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.activeDialog = null;
    }
}
