package unnamed;

import android.widget.Toast;

import com.calvolor.hunterlands.MapActivity;

/**
 * Ends a border progress dialog on the UI thread, chosen by kind. 0 closes the update dialog and
 * shows the result text. 1 closes the first-download dialog and shows the error, if there was one.
 */
public final class DialogMessageTask implements Runnable {
    public final int kind;
    public final MapActivity activity;
    public final AppDialog dialog;
    public final String message;

    public DialogMessageTask(MapActivity activity, AppDialog dialog, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        this.dialog.dismiss();
        String text = this.kind == 0 ? this.message
                : this.message == null ? null : "Границы не загружены: " + this.message;
        if (text != null) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }
}
