package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The own tracks (my_tracks, my_track_points): whether one is being recorded, the map lines,
 * deletion and the upload to the server; and the SOS texts and alarm notifications.
 */
public class GeoJsonUtil {

    /** A track is being recorded while a my_tracks row is not finished. */
    public static boolean isTrackingEnabled(Context context) {
        return HuntersDatabase.queryLong(HuntersDatabase.getDatabase(context), "SELECT COUNT(*) FROM my_tracks WHERE finished = 0") > 0;
    }

    /** The uid of the track being recorded (the newest, should there be several), or null. */
    public static String getCurrentTrackUid(Context context) {
        try (Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery("SELECT uid FROM my_tracks WHERE finished = 0 ORDER BY started DESC LIMIT 1", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static void removeTrack(Context context, String uid) {
        SQLiteDatabase db = HuntersDatabase.getDatabase(context);
        db.delete("my_track_points", "uid = ?", new String[]{uid});
        db.delete("my_tracks", "uid = ?", new String[]{uid});
    }

    /** FeatureCollection with one LineString (lon, lat in seq order) per track of two or more points. */
    public static String buildTracksGeoJson(Context context, List<String> uids) {
        SQLiteDatabase db = HuntersDatabase.getDatabase(context);
        StringBuilder features = new StringBuilder("{\"type\":\"FeatureCollection\",\"features\":[");
        boolean first = true;
        for (String uid : uids) {
            StringBuilder coords = new StringBuilder();
            try (Cursor cursor = db.rawQuery("SELECT lat, lon FROM my_track_points WHERE uid = ? ORDER BY seq", new String[]{uid})) {
                if (cursor.getCount() < 2) continue;
                while (cursor.moveToNext()) {
                    coords.append(cursor.isFirst() ? "[" : ",[").append(cursor.getDouble(1))
                            .append(',').append(cursor.getDouble(0)).append(']');
                }
            }
            if (!first) features.append(',');
            first = false;
            features.append("{\"type\":\"Feature\",\"properties\":{\"uid\":").append(JSONObject.quote(uid))
                    .append("},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[")
                    .append(coords).append("]}}");
        }
        return features.append("]}").toString();
    }

    /**
     * Uploads every track not yet fully on the server with its points not yet sent (action
     * track_upload). The server answers with its track, whose id is kept in server_id; a finished
     * track whose points are all sent is marked uploaded.
     */
    public static synchronized void flushTracks(Context context) {
        SQLiteDatabase db = HuntersDatabase.getDatabase(context);
        ArrayList<String> uids = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT uid FROM my_tracks WHERE uploaded = 0 ORDER BY started", null)) {
            while (cursor.moveToNext()) uids.add(cursor.getString(0));
        }
        for (String uid : uids) {
            String[] args = new String[]{uid};
            Object[] fields;
            boolean finished;
            boolean known;
            // The row is read before the points: once it reads finished, no point can follow.
            try (Cursor cursor = db.rawQuery("SELECT title, visibility, team_id, sweep, started, ended, finished, server_id FROM my_tracks WHERE uid = ?", args)) {
                if (!cursor.moveToFirst()) continue;
                finished = cursor.getInt(6) == 1;
                known = !cursor.isNull(7);
                fields = new Object[]{cursor.getString(0), cursor.getString(1) == null ? "private" : cursor.getString(1),
                        cursor.isNull(2) ? null : cursor.getLong(2), cursor.isNull(3) ? null : cursor.getInt(3),
                        cursor.getLong(4), cursor.isNull(5) ? null : cursor.getLong(5)};
            }
            JSONArray points = new JSONArray();
            long lastSeq = -1;
            try (Cursor cursor = db.rawQuery("SELECT seq, time, lat, lon FROM my_track_points WHERE uid = ? AND sent = 0 ORDER BY seq", args)) {
                while (cursor.moveToNext()) {
                    lastSeq = cursor.getLong(0);
                    points.put(new JSONArray(Arrays.asList(lastSeq, cursor.getLong(1), cursor.getDouble(2), cursor.getDouble(3))));
                }
            }
            // Nothing new for a track the server already has and that is still being recorded.
            if (points.length() == 0 && known && !finished) continue;
            JSONObject body = LocationStore.buildJsonObject("uid", uid, "title", fields[0], "visibility", fields[1],
                    "team_id", fields[2], "sweep", fields[3], "started", fields[4], "ended", fields[5],
                    "finished", finished, "points", points);
            JSONObject track = ApiClient.request(context, "track_upload", body).optJSONObject("track");
            if (track == null) {
                throw new ApiException(0, "Неверный ответ сервера");
            }
            db.execSQL("UPDATE my_track_points SET sent = 1 WHERE uid = ? AND seq <= ?", new Object[]{uid, lastSeq});
            db.execSQL("UPDATE my_tracks SET server_id = ?, uploaded = ? WHERE uid = ?", new Object[]{track.optLong("id"), finished ? 1 : 0, uid});
        }
    }

    /** Who raised the SOS and when, for the alarm screen and its notification. */
    public static String describe(JSONObject event) {
        StringBuilder text = new StringBuilder();
        if (!event.optString("user_name").isEmpty()) {
            text.append(event.optString("user_name")).append(", ");
        }
        text.append(DateFormat.format("dd.MM.yyyy HH:mm", event.optLong("happened_at")));
        if (event.optBoolean("via_sms")) {
            text.append(" (по SMS)");
        }
        return text.toString();
    }

    /** Takes down the alarm notifications of events that are closed or acknowledged by now. */
    public static void updateSosState(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        try (Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery("SELECT id FROM sos_events WHERE status <> 'open' OR acknowledged = 1", null)) {
            while (cursor.moveToNext()) {
                manager.cancel(SosAlarm.notificationId(cursor.getLong(0)));
            }
        }
    }

    /** The emoji excluded from processing before API 34: none. */
    public static Set createDefault() {
        return Collections.emptySet();
    }
}
