/*
 * Keeps SOS events and an action log in the local database and syncs events with the server
 * through ApiClient. Server events from sending, polling and closing pass through saveEvent, which
 * replaces the row keyed by event id but keeps the acknowledged flag once it is set. insertLog
 * adds sos_log rows for these steps. Readers rebuild JSONObjects from the stored data column, and
 * loadEvent overlays the current acknowledged flag.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SosEventStore {
    /**
     * Maps each of four kind keys to its display label; being a LinkedHashMap, it keeps insertion
     * order.
     */
    public static final LinkedHashMap kindLabels;
    static {
        LinkedHashMap labels = new LinkedHashMap();
        labels.put("injury", "Травма");
        labels.put("accident", "ДТП");
        labels.put("gunshot", "Огнестрельное ранение");
        labels.put("help", "Требуется помощь");
        kindLabels = labels;
    }

    public static void closeEvent(Context context, long eventId, Location location, String note) {
        // Sends the event id, position and note as sos_close, then stores the event the server
        // returns. It then logs a closed entry with no uid and refreshes the SOS state.
        JSONObject response = ApiClient.request(context, "sos_close", LocationStore.buildJsonObject("event_id", Long.valueOf(eventId), "lat", Double.valueOf(location.getLatitude()), "lon", Double.valueOf(location.getLongitude()), "note", note));
        saveEvent(context, response.optJSONObject("event"));
        insertLog(context, eventId, null, "closed", "закрыл на месте: " + note);
        GeoJsonUtil.updateSosState(context);
    }

    public static void recordSent(Context context, String kind, JSONObject response) {
        // A null response, or one without an event object, is ignored, so nothing is stored or
        // logged.
        JSONObject event = response == null ? null : response.optJSONObject("event");
        if (event == null) {
            return;
        }
        saveEvent(context, event);
        insertLog(context, event.optLong("id"), kind, "sent", "получили: " + response.optInt("notified"));
    }

    public static JSONObject loadEvent(Context context, long eventId) {
        try (Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery("SELECT data, acknowledged FROM sos_events WHERE id = ?", new String[]{String.valueOf(eventId)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            JSONObject event = new JSONObject(cursor.getString(0));
            // The column wins over the JSON, because saveEvent can store 1 there while the saved
            // data still says false, for example for the user's own event.
            event.put("acknowledged", cursor.getInt(1) == 1);
            return event;
        } catch (JSONException e) {
            // Unparseable data is treated like a missing row and gives null.
            return null;
        }
    }

    public static ArrayList loadAllEvents(Context context) {
        ArrayList events = new ArrayList();
        // status = 'open' evaluates to 1 or 0, so open events sort first, and newest id comes
        // first within each group. Each id is reloaded through loadEvent, and null results are
        // skipped.
        Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery("SELECT id FROM sos_events ORDER BY status = 'open' DESC, id DESC", null);
        try {
            while (cursor.moveToNext()) {
                JSONObject event = loadEvent(context, cursor.getLong(0));
                if (event != null) {
                    events.add(event);
                }
            }
        } catch (Throwable failure) {
            // On failure the cursor is closed and any close error is attached as suppressed. The
            // original failure is then rethrown.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
            }
            throw failure;
        }
        cursor.close();
        return events;
    }

    public static void insertLog(Context context, long eventId, String uid, String action, String details) {
        ContentValues values = new ContentValues();
        values.put("time", Long.valueOf(System.currentTimeMillis()));
        // Ids of zero or below leave event_id out of the row.
        if (eventId > 0) {
            values.put("event_id", Long.valueOf(eventId));
        }
        values.put("uid", uid);
        values.put("action", action);
        values.put("details", details);
        HuntersDatabase.getDatabase(context).insert("sos_log", null, values);
    }

    public static ArrayList loadPendingEvents(Context context) {
        ArrayList events = new ArrayList();
        try {
            // Selects open, unacknowledged events in ascending id order, parsed straight from data
            // without the acknowledged overlay.
            Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery("SELECT data FROM sos_events WHERE status = 'open' AND acknowledged = 0 ORDER BY id", null);
            try {
                while (cursor.moveToNext()) {
                    events.add(new JSONObject(cursor.getString(0)));
                }
            } catch (Throwable failure) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                }
                throw failure;
            }
            cursor.close();
            return events;
        } catch (JSONException e) {
            // A malformed row ends the scan, and the events parsed before it are still returned.
            return events;
        }
    }

    public static ArrayList pollEvents(Context context, Location location) {
        JSONObject response = ApiClient.request(context, "sos_poll", location == null ? new JSONObject() : LocationStore.buildJsonObject("lat", Double.valueOf(location.getLatitude()), "lon", Double.valueOf(location.getLongitude())));
        JSONArray array = response.optJSONArray("events");
        int i = 0;
        while (array != null) {
            if (i >= array.length()) {
                break;
            }
            JSONObject event = array.optJSONObject(i);
            // Existence is checked before saveEvent, which inserts the row, so received is logged
            // only the first time an event id is seen.
            boolean eventExists = HuntersDatabase.queryLong(HuntersDatabase.getDatabase(context), "SELECT COUNT(*) FROM sos_events WHERE id = ?", new String[]{String.valueOf(event.optLong("id"))}) > 0;
            saveEvent(context, event);
            if (!eventExists) {
                insertLog(context, event.optLong("id"), event.optString("uid"), "received", event.optString("kind_name") + " — " + event.optString("user_name"));
            }
            i++;
        }
        // The result comes from the local table, so it also includes pending events from earlier
        // polls, not only from this response.
        return loadPendingEvents(context);
    }

    public static void saveEvent(Context context, JSONObject event) {
        ContentValues values = new ContentValues();
        long id = event.optLong("id");
        values.put("id", Long.valueOf(id));
        values.put("status", event.optString("status", "open"));
        values.put("updated", Long.valueOf(System.currentTimeMillis()));
        SQLiteDatabase db = HuntersDatabase.getDatabase(context);
        // Acknowledgement is sticky. CONFLICT_REPLACE rewrites the whole row, so an existing 1 is
        // read first and kept even when the server sends false.
        boolean acked = HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM sos_events WHERE id = ? AND acknowledged = 1", new String[]{String.valueOf(id)}) > 0;
        // Events raised by the current user are marked acknowledged at once, which keeps them out
        // of loadPendingEvents.
        boolean selfEvent = event.optLong("user_id") == ObjectHolder.getInstance(context).getUserId();
        values.put("acknowledged", (acked || selfEvent || event.optBoolean("acknowledged")) ? 1 : 0);
        values.put("data", event.toString());
        db.insertWithOnConflict("sos_events", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
