/*
 * Runs one of three data operations chosen by mode: 0 leaves a team and saves the team list the
 * request returns, 1 queues an object save in the outbox and tries to sync, and any other value
 * deletes an object by id. Each branch gets its Context from the LocationStore singleton's
 * payload.
 */
package unnamed;

import android.content.Context;

import com.calvolor.hunterlands.MapActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectTask implements ThrowingRunnable {
    public final int mode;
    public final MapActivity activity;
    public final JSONObject payload;

    public ObjectTask(MapActivity activity, JSONObject payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() throws ApiException {
        switch (this.mode) {
            case 0: {
                // getClass here only forces a NullPointerException when activity is null.
                activity.getClass();
                LocationStore store = LocationStore.getInstance(activity);
                store.saveTeams(ApiClient.request((Context) store.payload, "team_leave",
                        LocationStore.buildJsonObject("team_id", payload.optLong("id"))));
                return;
            }
            case 1: {
                activity.getClass();
                Context context = (Context) LocationStore.getInstance(activity).payload;
                try {
                    // A random uid is added only when absent, so a payload that already has one
                    // keeps it as its outbox key.
                    if (!payload.has("uid")) {
                        payload.put("uid", UUID.randomUUID().toString());
                    }

                    Outbox.enqueue(context, "object", "object_save", payload.getString("uid"), payload);
                } catch (JSONException e) {
                    // A malformed payload surfaces as an ApiException with code 0.
                    throw new ApiException(0, "Ошибка данных метки");
                }
                try {
                    // A sync failure is swallowed after the save has been enqueued, so run still
                    // returns normally.
                    Outbox.sync(context);
                } catch (ApiException ignored) {
                    return;
                }
                return;
            }
            default: {
                activity.getClass();
                LocationStore store = LocationStore.getInstance(activity);
                long id = payload.optLong("id");
                Context context = (Context) store.payload;
                // Ids below -1000000000 refer to SMS objects, other negative ids to local-only objects
                if (id < -1000000000L) {
                    // Example: id -1000000005 maps to SMS row 5, since -1000000000 - (-1000000005)
                    // = 5.
                    HuntersDatabase.getDatabase(context).delete("sms_objects", "id = ?", new String[]{String.valueOf(-1000000000L - id)});
                } else if (id < 0L) {
                    // For example, id -7 removes outbox entry 7.
                    Outbox.remove(context, -id);
                } else {
                    // A positive id is deleted locally first; a delete carrying the id is then
                    // queued, and a sync is attempted whose failure is ignored.
                    HuntersDatabase.getDatabase(context).delete("geo_objects", "id = ?", new String[]{String.valueOf(id)});
                    Outbox.enqueue(context, "object", "object_delete", null, LocationStore.buildJsonObject("id", id));
                    try {
                        Outbox.sync(context);
                    } catch (ApiException ignored) {
                        return;
                    }
                }
            }
        }

    }
}
