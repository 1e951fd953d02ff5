package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.location.Location;
import android.widget.EditText;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Confirm button of three map-screen dialogs, chosen by type. 0 starts recording a track (input:
 * the sweep width field, detail: the title field, extra: the visibility options or null), 1 sends
 * an SOS with the entered details (input: the details field, detail: the SOS kind, extra: the
 * location), and any other value sends a marker by SMS to the checked contacts (input: the contact
 * list, detail: the checked flags, extra: the marker and sender name). The objects are cast to
 * match the type.
 */
public final class MapDialogConfirmListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MapActivity activity;
    public final Object input;
    public final Object detail;
    public final Object extra;

    public MapDialogConfirmListener(MapActivity activity, Object input, Object detail, Object extra, int type) {
        this.type = type;
        this.activity = activity;
        this.input = input;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        MapActivity mapActivity = this.activity;
        switch (this.type) {
            case 0:
                EditText sweepField = (EditText) this.input;
                EditText titleField = (EditText) this.detail;
                OptionHolder options = (OptionHolder) this.extra;
                Integer sweep = null;
                try {
                    // Empty or non-numeric input leaves sweep null instead of failing the click.
                    sweep = Integer.valueOf(Integer.parseInt(sweepField.getText().toString().trim()));
                } catch (NumberFormatException ignored) {
                }
                String title = titleField.getText().toString().trim();
                // Without an OptionHolder, the track is private and has no team.
                String visibility = options != null ? MapActivity.getCheckedTag(options.radioGroup) : "private";
                Long teamId = options != null ? options.selectedTeamId() : null;
                // Checked before the insert, so a second tap while recording adds no row.
                if (GeoJsonUtil.isTrackingEnabled(mapActivity)) {
                    mapActivity.showMessage("Уже идёт запись трека");
                    return;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("uid", UUID.randomUUID().toString());
                contentValues.put("title", title);
                contentValues.put("visibility", visibility);
                contentValues.put("team_id", teamId);
                contentValues.put("sweep", sweep);
                contentValues.put("started", Long.valueOf(System.currentTimeMillis()));
                HuntersDatabase.getDatabase(mapActivity).insert("my_tracks", null, contentValues);
                // The row and the pending flag are stored even without location permission;
                // recording starts here only when permission is already held.
                mapActivity.trackPending = true;
                if (mapActivity.ensureLocationPermission()) {
                    mapActivity.startTrackRecording();
                    return;
                }
                return;
            case 1:
                String message = ((EditText) this.input).getText().toString().trim();
                mapActivity.showMessage("Отправка сигнала…");
                // Sending is handed to the activity's executor, so onClick returns right away
                // after the toast.
                mapActivity.executor.execute(new UiActionTask(mapActivity, (String) this.detail, (Location) this.extra, message, 3));
                return;
            default:
                ArrayList contacts = (ArrayList) this.input;
                boolean[] checked = (boolean[]) this.detail;
                TeamCreateTask share = (TeamCreateTask) this.extra;
                ArrayList selected = new ArrayList();
                // checked is indexed in step with contacts and must be at least as long.
                for (int index = 0; index < contacts.size(); index++) {
                    if (checked[index]) {
                        selected.add((Contact) contacts.get(index));
                    }
                }
                // The marker needs at least one recipient; with none selected, nothing is sent.
                if (selected.isEmpty()) {
                    mapActivity.showMessage("Выберите хотя бы один контакт");
                    return;
                }
                MapActivity shareActivity = share.activity;
                JSONObject marker = (JSONObject) share.input;
                String senderName = share.kind;
                shareActivity.executor.execute(new UiActionTask(shareActivity, selected, marker, senderName, 4));
                return;
        }
    }
}
