package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.location.Location;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * One click handler for three dialogs, chosen by type. 0 records a track, 1 sends the entered
 * message with a location, and any other value creates a team from the checked contacts. The state
 * objects are cast to match the type.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    public final MapActivity activity;
    public final Object state1;
    public final Object state2;
    public final Object state3;

    public DialogClickListener2(MapActivity mapActivity, Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.activity = mapActivity;
        this.state1 = obj;
        this.state2 = obj2;
        this.state3 = obj3;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        MapActivity mapActivity = this.activity;
        Object value3 = this.state3;
        Object value2 = this.state2;
        Object value1 = this.state1;
        switch (type) {
            case 0:
                EditText editText = (EditText) value1;
                EditText editText2 = (EditText) value2;
                OptionHolder changeSet = (OptionHolder) value3;
                String[] permissions = MapActivity.visibilityValues;
                Integer num = null;
                try {
                    // Empty or non-numeric input leaves sweep null instead of failing the click.
                    num = Integer.valueOf(Integer.parseInt(editText.getText().toString().trim()));
                } catch (NumberFormatException ignored) {
                }
                String title = editText2.getText().toString().trim();
                // Without an OptionHolder, the track is private and has no team.
                String visibility = changeSet != null ? MapActivity.getCheckedTag((RadioGroup) changeSet.radioGroup) : "private";
                Long teamId = changeSet != null ? changeSet.selectedTeamId() : null;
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
                contentValues.put("sweep", num);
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
                String[] permissions2 = MapActivity.visibilityValues;
                String message = ((EditText) value1).getText().toString().trim();
                MapActivity mapActivity2 = this.activity;
                mapActivity2.showMessage("Отправка сигнала…");
                // Sending is handed to the activity's executor, so onClick returns right away
                // after the toast.
                mapActivity2.executor.execute(new UiActionTask(this.activity, (String) value2, (Location) value3, message, 3));
                return;
            default:
                ArrayList contacts = (ArrayList) value1;
                boolean[] checked = (boolean[]) value2;
                TeamCreateTask teamCreateTask = (TeamCreateTask) value3;
                String[] permissions3 = MapActivity.visibilityValues;
                ArrayList selected = new ArrayList();
                // checked is indexed in step with contacts and must be at least as long.
                for (int index = 0; index < contacts.size(); index++) {
                    if (checked[index]) {
                        selected.add((Contact) contacts.get(index));
                    }
                }
                // A team needs at least one contact; with none selected, nothing is sent.
                if (selected.isEmpty()) {
                    mapActivity.showMessage("Выберите хотя бы один контакт");
                    return;
                }
                MapActivity mapActivity3 = teamCreateTask.activity;
                JSONObject jSONObject = (JSONObject) teamCreateTask.input;
                String kind = teamCreateTask.kind;
                mapActivity3.executor.execute(new UiActionTask(mapActivity3, selected, jSONObject, kind, 4));
                return;
        }
    }
}
