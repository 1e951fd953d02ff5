/*
 * Handles the confirm button of a track selection dialog, where checked[i] marks tracks[i]. Action
 * 0 saves which tracks to show. Any other action collects the checked tracks and asks before
 * deleting them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

public final class TrackDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MapActivity activity;
    public final ArrayList tracks;
    /**
     * Must hold at least as many entries as tracks, since both loops index it by track position.
     */
    public final boolean[] checked;

    public TrackDialogClickListener(MapActivity activity, ArrayList tracks, boolean[] checked, int action) {
        this.action = action;
        this.activity = activity;
        this.tracks = tracks;
        this.checked = checked;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        boolean[] checked = this.checked;
        MapActivity mapActivity = this.activity;
        switch (action) {
            case 0:
                // A set, so repeated uids are stored once, and the saved JSON array has no fixed
                // order.
                HashSet uids = new HashSet();
                for (int i = 0; i < tracks.size(); i++) {
                    if (checked[i]) {
                        uids.add(((OwnTrack) tracks.get(i)).uid);
                    }
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read made right after sees the new list.
                mapActivity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("shown_tracks", new JSONArray(uids).toString()).apply();
                mapActivity.reloadMarkers();
                break;
            default:
                ArrayList selected = new ArrayList();
                for (int i = 0; i < tracks.size(); i++) {
                    if (checked[i]) {
                        selected.add((OwnTrack) tracks.get(i));
                    }
                }
                // With nothing checked, only a message is shown and no dialog opens.
                if (selected.isEmpty()) {
                    mapActivity.showMessage("Ничего не выбрано");
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(mapActivity);
                    // One track gets a singular title; three tracks give "Удалить треки: 3?".
                    String title = selected.size() == 1 ? "Удалить трек?" : "Удалить треки: " + selected.size() + "?";
                    DialogParams alertParams = builder.params;
                    alertParams.title = title;
                    alertParams.message = "Треки удалятся с телефона и с сервера (если были отправлены). Восстановить нельзя.";
                    // The confirm button hands the selected tracks to ItemClickListener with
                    // action 3, and the cancel button has no listener.
                    builder.setPositiveButton("Удалить", new ItemClickListener(mapActivity, selected, 3));
                    builder.setNegativeButton("Отмена", null);
                    builder.show();
                    break;
                }
                break;
        }
    }
}
