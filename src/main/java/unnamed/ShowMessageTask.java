package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.calvolor.hunterlands.MapActivity;

/**
 * Shows a text on the map screen, chosen by kind. 0, 2 and 4 show it as a toast on the UI thread;
 * 4 may get null (nothing to report) and shows nothing then. 1 runs on the executor: it adds what
 * is stored on the phone to the info text and posts kind 3, the "О приложении" dialog.
 */
public final class ShowMessageTask implements Runnable {
    public final int kind;
    public final MapActivity activity;
    public final String message;

    public ShowMessageTask(MapActivity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                SQLiteDatabase db = HuntersDatabase.getDatabase(activity);
                String text = this.message
                        + "\nграниц угодий: " + HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM borders")
                        + "\nметок: " + HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM geo_objects")
                        + "\nтреков: " + HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM tracks")
                        + "\nсвоих треков: " + HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM my_tracks")
                        + "\nждут отправки: " + HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM outbox WHERE error IS NULL");
                activity.runOnUiThread(new ShowMessageTask(activity, text, 3));
                return;
            }
            case 3: {
                if (activity.isFinishing()) {
                    return;
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.params.title = "О приложении";
                builder.params.message = this.message;
                builder.setPositiveButton("OK", null);
                builder.show();
                return;
            }
            default:
                if (this.message != null && !activity.isFinishing()) {
                    Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
                }
        }
    }
}
