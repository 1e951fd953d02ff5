/*
 * Handles clicks on the SOS event screen: kind 0 reads the stored event by the screen's eventId
 * and opens the map at its coordinates, and any other kind checks for a location fix, then asks
 * for confirmation with an optional note field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosActivity;

import org.json.JSONObject;

/**
 * Button of the SOS event screen, chosen by kind. 0 shows the event on the map. 1 asks for a note
 * and closes the event on the spot (DialogActionListener, default kind); closing needs a fix.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final SosActivity activity;

    public NavClickListener(SosActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                JSONObject event = SosEventStore.loadEvent(activity, activity.eventId);
                // A missing or unreadable event leaves the click without effect.
                if (event == null) {
                    return;
                }
                // SINGLE_TOP with CLEAR_TOP brings back a map screen already in the task, dropping
                // screens above it, instead of stacking a new one; optDouble gives NaN for a
                // missing coordinate.
                activity.startActivity(new Intent(activity, MapActivity.class)
                        .putExtra("lat", event.optDouble("lat")).putExtra("lon", event.optDouble("lon"))
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return;
            }
            default: {
                if (activity.lastLocation == null) {
                    Toast.makeText(activity, "Местоположение не определено — дождитесь сигнала GPS", Toast.LENGTH_LONG).show();
                    return;
                }
                EditText note = new EditText(activity);
                note.setHint("Что произошло (необязательно)");
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.params.title = "Закрыть сигнал SOS?";
                builder.params.view = note;
                // The listener keeps the EditText itself, so the note is read when the button is
                // pressed, not when the dialog is built.
                builder.setPositiveButton("Закрыть сигнал", new DialogActionListener(activity, note, 6));
                builder.setNegativeButton("Отмена", null);
                builder.show();
            }
        }
    }
}
