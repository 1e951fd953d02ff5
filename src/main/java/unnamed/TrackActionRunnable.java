/*
 * Runs one of four map-screen actions chosen by actionId, using the shared activity and items
 * list. Action 0 lists pending markers in a dialog, and action 1 opens the add-marker dialog for
 * the first one. Action 2 deletes each own track locally, queues its server deletion and flushes
 * the outbox, then posts a new instance with id 3 to the UI thread. Any other id reports how many
 * tracks were deleted and refreshes the options menu.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.TrackService;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one action on the map screen, chosen by actionId. For actions 0 and 1, items holds
 * JSONObject markers. For action 2, it holds OwnTrack entries.
 */
public final class TrackActionRunnable implements Runnable {
    /**
     * Values 0, 1 and 2 select their cases; every other value, including the 3 posted by case 2,
     * reaches the default branch.
     */
    public final int actionId;
    public final MapActivity activity;
    /**
     * Passed on as the same list to the click listener and to the follow-up runnable, so all of
     * them see the same entries.
     */
    public final ArrayList items;

    public TrackActionRunnable(MapActivity activity, ArrayList items, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0: {
                // An empty list gets a message instead of an empty dialog.
                if (items.isEmpty()) {
                    activity.showMessage("Нет меток, ожидающих согласия");
                } else {
                    String[] labels = new String[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject marker = (JSONObject) items.get(i);
                        // Label is sender name, newline, type display name, then " — title" only
                        // when the title is non-empty; sender A, type X and no title give "A\nX".
                        labels[i] = marker.optString("sender_name") + "\n"
                                + ObjectHolder.getInstance(activity).getTypeDisplayName(marker.optString("type"))
                                + (marker.optString("title").isEmpty() ? "" : " — " + marker.optString("title"));
                    }

                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.params.title = "Метки, ожидающие согласия";
                    // Label positions match item positions, so the listener, given the same list
                    // and mode 2, can map a clicked row back to its marker.
                    builder.setItems(labels, new ItemClickListener(activity, items, 2));
                    builder.setNegativeButton("Закрыть", null);
                    builder.show();
                }
                break;
            }
            case 1: {
                // open the first pending marker unless a dialog is already shown
                if (!items.isEmpty() && !activity.isFinishing() && activity.activeDialog == null) {
                    activity.showAddMarkerDialog((JSONObject) items.get(0));
                }
                break;
            }
            case 2: {
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    OwnTrack track = (OwnTrack) items.get(index);
                    // An active track has tracking stopped before its data is removed.
                    if (track.active) {
                        TrackService.stopTracking(activity);
                    }

                    String uid = track.uid;
                    String[] uidArgs = new String[]{uid};
                    SQLiteDatabase database = HuntersDatabase.getDatabase(activity);
                    Long serverId;
                    try (Cursor cursor = database.rawQuery("SELECT server_id FROM my_tracks WHERE uid = ?", uidArgs)) {
                        // A missing row and a NULL server_id both leave serverId null. That skips
                        // the outbox track_delete and the tracks/track_points deletion, but GeoJSON
                        // removal and the shown-track cleanup still run.
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            serverId = cursor.getLong(0);
                        } else {
                            serverId = null;
                        }
                    }

                    if (serverId != null) {
                        // Server deletion is queued under the track uid with the server id as
                        // payload.
                        Outbox.enqueue(activity, "track", "track_delete", uid,
                                LocationStore.buildJsonObject("id", serverId));
                        String[] idArgs = new String[]{String.valueOf(serverId)};
                        // The same server id matches both tracks.id and track_points.track_id.
                        database.delete("tracks", "id = ?", idArgs);
                        database.delete("track_points", "track_id = ?", idArgs);
                    }

                    GeoJsonUtil.removeTrack(activity, uid);
                    HashSet shownTracks = ShareSelection.getSelectedTrackUids(activity);
                    // The shown_tracks preference is rewritten only when the uid was actually in
                    // the selection.
                    if (shownTracks.remove(uid)) {
                        activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                                .putString("shown_tracks", new JSONArray(shownTracks).toString()).apply();
                    }

                    // flush failures are ignored
                    try {
                        // The outbox is flushed once per deleted track, so each queued deletion is
                        // attempted right away.
                        Outbox.flushOutbox(activity);
                    } catch (ApiException ignored) {
                    }
                }

                // The follow-up with id 3 reports the count on the UI thread, while reloadMarkers
                // runs on the current thread.
                activity.runOnUiThread(new TrackActionRunnable(activity, items, 3));
                activity.reloadMarkers();
                break;
            }
            default: {
                // One item gives the singular message; three items give the plural message ending
                // in ": 3".
                activity.showMessage(items.size() == 1 ? "Трек удалён" : "Треки удалены: " + items.size());
                activity.invalidateOptionsMenu();
                break;
            }
        }
    }
}
