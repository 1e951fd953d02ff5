package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Dialog click on the map screen, chosen by kind. 0 shows the SOS log lines in items, 1 opens the
 * SOS event picked from the list, 2 offers the picked incoming marker, 3 deletes the tracks in
 * items on the executor.
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapActivity activity;
    public final ArrayList items;

    public ItemClickListener(MapActivity activity, ArrayList items, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.params.title = "Журнал SOS";
                builder.setPositiveButton("Закрыть", null);
                if (items.isEmpty()) {
                    builder.params.message = "Записей нет";
                } else {
                    builder.setItems((CharSequence[]) items.toArray(new String[0]), null);
                }
                builder.show();
                return;
            }
            case 1:
                activity.startActivity(new Intent(activity, SosActivity.class)
                        .putExtra("event_id", ((JSONObject) items.get(which)).optLong("id")));
                return;
            case 2:
                activity.showAddMarkerDialog((JSONObject) items.get(which));
                return;
            default:
                activity.executor.execute(new TrackActionRunnable(activity, items, 2));
        }
    }
}
