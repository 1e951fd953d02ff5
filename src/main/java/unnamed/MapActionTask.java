/*
 * Runs one of several map-screen jobs for a MapActivity, chosen by the mode passed at
 * construction. Most jobs read SQLite tables and stores on whatever thread runs this task, build
 * plain results or GeoJSON strings, and post them back through runOnUiThread to UiActionTask,
 * MapUpdateTask, TrackActionRunnable or SwitchRunnable. The logout job posts a new MapActionTask
 * in mode 8 so the options menu is invalidated on the UI thread. The remaining modes only call a
 * method on the activity.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MapActionTask implements Runnable {
    /**
     * Selects the job in run(): 0 through 8 pick a case, and any other value falls to
     * loadSharedObject.
     */
    public final int mode;
    public final MapActivity activity;

    public MapActionTask(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SQLiteDatabase db = HuntersDatabase.getDatabase(activity);
                ArrayList ownTracks = new ArrayList();
                // Try-with-resources closes the cursor even if reading a row throws, and the rows
                // come newest first because of ORDER BY started DESC.
                try (Cursor c = db.rawQuery(
                        "SELECT uid, server_id, title, started, finished, uploaded " +
                                "FROM my_tracks ORDER BY started DESC", null)) {
                    while (c.moveToNext()) {
                        OwnTrack track = new OwnTrack();
                        track.uid = c.getString(0);
                        if (!c.isNull(1)) {
                            c.getLong(1); // server_id читается, но не используется
                        }
                        track.title = c.getString(2);
                        track.startedAt = c.getLong(3);
                        track.active = c.getInt(4) == 0; // finished (1 = завершён, 0 = активен)
                        // Only a stored value of exactly 1 counts as uploaded, so any other number
                        // is treated as not uploaded.
                        track.uploaded = c.getInt(5) == 1; // uploaded
                        ownTracks.add(track);
                    }
                }

                // Число точек каждого трека.
                for (int i = 0; i < ownTracks.size(); i++) {
                    OwnTrack track = (OwnTrack) ownTracks.get(i);
                    // This runs one COUNT query per track, so N tracks cost N + 1 queries in
                    // total, and the long result is narrowed to int.
                    track.pointCount = (int) HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM my_track_points WHERE uid = ?",
                            new String[]{track.uid});
                }

                java.util.HashSet<String> selected = ShareSelection.getSelectedTrackUids(activity);

                ObjectHolder account = ObjectHolder.getInstance(activity);
                // Without a token the string stays empty, so no server line is added. For example,
                // a user JSON with tracks_count 3, no track_limit and no subscription gives "\nНа
                // сервере: 3 из 10 (отправка — по подписке)".
                String limitInfo = "";
                if (account.hasToken()) {
                    limitInfo = "\nНа сервере: " + account.getUserJson().optInt("tracks_count", 0)
                            + " из " + account.getUserJson().optInt("track_limit", 10)
                            + (account.isSubscribed() ? "" : " (отправка — по подписке)");
                }
                // Mode 2 tells UiActionTask which screen to fill with the track list, the limit
                // text and the selected uids.
                activity.runOnUiThread(new UiActionTask(activity, ownTracks, limitInfo, selected, 2));
                return;
            }
            case 1: {
                final BorderStore borderStore = BorderStore.getInstance(activity);
                java.util.HashSet<String> nearBorderIds = ShareSelection.getNearBorderIds(activity);
                // The GeoJSON is built by hand instead of through JSONObject, and each first flag
                // puts a comma only between features, never before the first one.
                StringBuilder features = new StringBuilder(
                        "{\"type\":\"FeatureCollection\",\"features\":[");
                // Borders are read from the database of the BorderStore's application context
                // rather than from the activity.
                SQLiteDatabase db = HuntersDatabase.getDatabase(borderStore.appContext);
                boolean first = true;
                try (Cursor c = db.rawQuery("SELECT id, type, name, points FROM borders", null)) {
                    while (c.moveToNext()) {
                        JSONArray points;
                        try {
                            points = new JSONArray(c.getString(3));
                        } catch (org.json.JSONException skip) {
                            // A row whose points text is not a valid JSON array is skipped without
                            // a feature or comma being written.
                            continue;
                        }
                        // Fewer than three points cannot enclose an area, and this check runs
                        // before the comma is appended, so a skipped row leaves no empty slot.
                        if (points.length() < 3) continue;
                        if (!first) features.append(',');
                        first = false;
                        // The properties carry the numeric type, the name quoted as a JSON string
                        // (null becomes ""), and near, which is true when the border id is in the
                        // near-border set.
                        features.append("{\"type\":\"Feature\",\"properties\":{\"type\":")
                                .append(c.getInt(1))
                                .append(",\"name\":")
                                .append(JSONObject.quote(c.getString(2) == null ? "" : c.getString(2)))
                                .append(",\"near\":")
                                .append(nearBorderIds.contains(c.getString(0)))
                                .append("},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[");
                        // Each stored pair is written with its elements swapped, index 1 first,
                        // because GeoJSON positions put longitude first; a stored [55.7, 37.6] is
                        // written as [37.6,55.7].
                        for (int i = 0; i < points.length(); i++) {
                            org.json.JSONArray point = points.optJSONArray(i);
                            features.append(i > 0 ? ",[" : "[")
                                    .append(point.optDouble(1))
                                    .append(',')
                                    .append(point.optDouble(0))
                                    .append(']');
                        }
                        org.json.JSONArray firstPoint = points.optJSONArray(0);
                        org.json.JSONArray lastPoint = points.optJSONArray(points.length() - 1);
                        // Замыкаем полигон, если первая и последняя точки не совпадают.
                        if (firstPoint.optDouble(0) != lastPoint.optDouble(0)
                                || firstPoint.optDouble(1) != lastPoint.optDouble(1)) {
                            features.append(",[").append(firstPoint.optDouble(1)).append(',')
                                    .append(firstPoint.optDouble(0)).append(']');
                        }
                        // This closes the ring, the coordinates array, the geometry and the
                        // feature.
                        features.append("]]}}");
                    }
                }
                features.append("]}");
                final String borderGeoJson = features.toString();

                // Объекты: серверные, ожидающие отправки и полученные по SMS.
                LocationStore locationStore = LocationStore.getInstance(activity);
                // The payload is cast to a Context, and that context supplies both the database
                // and the user id for the object layer.
                Context objectsContext = (Context) locationStore.payload;
                long objectsUserId = ObjectHolder.getInstance(objectsContext).getUserId();
                // Taking the time once makes every expiry check below compare against the same
                // instant.
                long nowMs = System.currentTimeMillis();
                List<JSONObject> serverRaws = new ArrayList<>();
                try (Cursor r = HuntersDatabase.getDatabase(objectsContext).rawQuery(
                        "SELECT data FROM geo_objects", null)) {
                    while (r.moveToNext()) {
                        try {
                            JSONObject o = new JSONObject(r.getString(0));
                            serverRaws.add(o);
                        } catch (org.json.JSONException skip) {
                            // intentionally ignored
                        }
                    }
                }
                // Objects queued for sending are merged in so that they appear on the map before
                // the server has them.
                java.util.ArrayList<OutboxRecord> pendingList =
                        Outbox.getQueuedActions(objectsContext, "object", false);
                for (OutboxRecord rec : pendingList) {
                    // Only object_save records are turned into map objects, and every other queued
                    // action is ignored here.
                    if (!"object_save".equals(rec.action)) continue;
                    serverRaws.add(locationStore.toPendingJson(rec));
                }
                try (Cursor smsRows = HuntersDatabase.getDatabase(objectsContext).rawQuery(
                        "SELECT id, data FROM sms_objects", null)) {
                    while (smsRows.moveToNext()) {
                        try {
                            JSONObject o = new JSONObject(smsRows.getString(1));
                            // Отрицательные id, чтобы не пересекаться с серверными.
                            o.put("id", -1_000_000_000L - smsRows.getLong(0));
                            o.put("user_id", -1);
                            o.put("expires_at", JSONObject.NULL);
                            serverRaws.add(o);
                        } catch (org.json.JSONException skip) {
                            // intentionally ignored
                        }
                    }
                }
                StringBuilder objectFeatures = new StringBuilder(
                        "{\"type\":\"FeatureCollection\",\"features\":[");
                boolean firstObject = true;
                for (JSONObject o : serverRaws) {
                    // isNull is also true for a missing key, so objects without expires_at are
                    // kept. A value of 0 or earlier than nowMs drops the object.
                    if (!o.isNull("expires_at") && o.optLong("expires_at") < nowMs) continue;
                    if (!firstObject) objectFeatures.append(',');
                    firstObject = false;
                    // The point coordinates are written as [lon, lat], and own is true only when
                    // the object's user_id equals the current user id.
                    objectFeatures.append("{\"type\":\"Feature\",\"properties\":{\"id\":")
                            .append(o.optLong("id"))
                            .append(",\"type\":").append(JSONObject.quote(o.optString("type")))
                            .append(",\"title\":").append(JSONObject.quote(o.optString("title")))
                            .append(",\"own\":").append(o.optLong("user_id") == objectsUserId)
                            .append("},\"geometry\":{\"type\":\"Point\",\"coordinates\":[")
                            .append(o.optDouble("lon")).append(',')
                            .append(o.optDouble("lat")).append("]}}");
                }
                objectFeatures.append("]}");
                final String objectGeoJson = objectFeatures.toString();

                // Треки (линии) отдельным слоем; цвет берётся из данных трека.
                Context tracksContext = (Context) LocationStore.getInstance(activity).payload;
                long tracksUserId = ObjectHolder.getInstance(tracksContext).getUserId();
                SQLiteDatabase tdb = HuntersDatabase.getDatabase(tracksContext);
                StringBuilder trackFeatures = new StringBuilder("{\"type\":\"FeatureCollection\",\"features\":[");
                boolean firstTrack = true;
                List<JSONObject> trackRaws = new ArrayList<>();
                // All track JSON is parsed before any point queries run, so this cursor is already
                // closed when the per-track cursors open.
                try (Cursor tr = tdb.rawQuery("SELECT data FROM tracks", null)) {
                    while (tr.moveToNext()) {
                        try {
                            trackRaws.add(new JSONObject(tr.getString(0)));
                        } catch (org.json.JSONException skip) {
                            // intentionally ignored
                        }
                    }
                }
                for (JSONObject t : trackRaws) {
                    StringBuilder coords = new StringBuilder();
                    boolean firstPosition = true;
                    try (Cursor pr = tdb.rawQuery(
                            "SELECT lat, lon FROM track_points WHERE track_id = ? ORDER BY seq",
                            new String[]{String.valueOf(t.optLong("id"))})) {
                        // A track with zero or one point cannot form a line. The continue still
                        // closes the cursor, and it runs before the comma flag changes, so no
                        // stray comma is left behind.
                        if (pr.getCount() < 2) continue; // линии нет — нечего рисовать
                        while (pr.moveToNext()) {
                            // Column 1 (lon) is written before column 0 (lat) to follow GeoJSON
                            // order, and the points follow the seq order from the query.
                            coords.append(firstPosition ? "[" : ",[").append(pr.getDouble(1))
                                    .append(',').append(pr.getDouble(0)).append(']');
                            firstPosition = false;
                        }
                    }
                    if (!firstTrack) trackFeatures.append(',');
                    firstTrack = false;
                    // A stored colour longer than seven characters, the length of #RRGGBB, is cut to
                    // its first seven; a shorter one is kept whole.
                    // A null or absent color gets a default that differs for own tracks and
                    // others.
                    boolean own = t.optLong("user_id") == tracksUserId;
                    // без поля color — цвет по умолчанию
                    String color = t.isNull("color") ? (own ? "#E65100" : "#1565C0") : t.optString("color");
                    if (color.length() > 7) color = color.substring(0, 7);
                    // Each track becomes one LineString feature carrying its id, the own flag and
                    // the chosen colour as a quoted string.
                    trackFeatures.append("{\"type\":\"Feature\",\"properties\":{\"id\":")
                            .append(t.optLong("id"))
                            .append(",\"own\":").append(own)
                            .append(",\"color\":").append(JSONObject.quote(color))
                            .append("},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[")
                            .append(coords).append("]}}");
                }
                trackFeatures.append("]}");
                final String tracksGeoJson = trackFeatures.toString();

                // Текущий трек.
                String ownGeoJson = "{\"type\":\"FeatureCollection\",\"features\":[]}";
                // When there is no current track, the empty collection above is posted, so the
                // layer is cleared instead of left stale.
                String currentTrackUid = GeoJsonUtil.getCurrentTrackUid(activity);
                if (currentTrackUid != null) {
                    ownGeoJson = GeoJsonUtil.buildTracksGeoJson(activity, java.util.Collections.singletonList(currentTrackUid));
                }
                // Выбранные треки, которые ещё есть в базе.
                java.util.HashSet<String> selectedUids = ShareSelection.getSelectedTrackUids(activity);
                String selectedGeoJson = "{\"type\":\"FeatureCollection\",\"features\":[]}";
                // With an empty selection, the lookup and the build are skipped and the empty
                // collection is posted.
                if (!selectedUids.isEmpty()) {
                    java.util.ArrayList<String> uidList = new java.util.ArrayList<>();
                    SQLiteDatabase udb = HuntersDatabase.getDatabase(activity);
                    StringBuilder placeholders = new StringBuilder();
                    // One placeholder is written per selected uid, so three uids give "?,?,?", and
                    // they are bound in the same order that the set's toArray returns them.
                    for (int i = 0; i < selectedUids.size(); i++) placeholders.append(i == 0 ? "?" : ",?");
                    // Only uids still present in my_tracks come back, so selections pointing to
                    // deleted tracks are left out of the layer.
                    try (Cursor sc = udb.rawQuery(
                            "SELECT uid FROM my_tracks WHERE uid IN (" + placeholders + ")",
                            selectedUids.toArray(new String[0]))) {
                        while (sc.moveToNext()) uidList.add(sc.getString(0));
                    }
                    selectedGeoJson = GeoJsonUtil.buildTracksGeoJson(activity, uidList);
                }

                // Открытые события (status = open).
                StringBuilder sosFeatures = new StringBuilder(
                        "{\"type\":\"FeatureCollection\",\"features\":[");
                boolean firstSos = true;
                ArrayList<JSONObject> allEvents = SosEventStore.loadAllEvents(activity);
                for (JSONObject ev : allEvents) {
                    // Any status other than the exact string "open" leaves the event off the map,
                    // and each open event becomes a point with only its id as a property.
                    if (!"open".equals(ev.optString("status"))) continue;
                    if (!firstSos) sosFeatures.append(',');
                    firstSos = false;
                    sosFeatures.append("{\"type\":\"Feature\",\"properties\":{\"id\":")
                            .append(ev.optLong("id"))
                            .append("},\"geometry\":{\"type\":\"Point\",\"coordinates\":[")
                            .append(ev.optDouble("lon")).append(',')
                            .append(ev.optDouble("lat")).append("]}}");
                }
                sosFeatures.append("]}");
                final String sosGeoJson = sosFeatures.toString();

                // All six layers go to the UI thread in a single task, in the order sos, borders,
                // objects, tracks, current track, selected tracks.
                activity.runOnUiThread(new MapUpdateTask(activity, sosGeoJson,
                        borderGeoJson, objectGeoJson,
                        tracksGeoJson,
                        ownGeoJson,
                        selectedGeoJson));
                return;
            }
            case 2: {
                // Modes 2 and 4 load the same pending SMS markers and differ only in the mode
                // given to TrackActionRunnable, 1 here and 0 in case 4.
                ArrayList pendingMarkers = Outbox.loadSmsPending(activity);
                activity.runOnUiThread(new TrackActionRunnable(activity, pendingMarkers, 1));
                return;
            }
            case 3: {
                // This delegates to the activity with false as the argument and posts nothing
                // back.
                activity.fetchBorders(false);
                return;
            }
            case 4:
                ArrayList pendingMarkers = Outbox.loadSmsPending(activity);
                activity.runOnUiThread(new TrackActionRunnable(activity, pendingMarkers, 0));
                return;
            case 5:
                activity.showAccountDialog();
                return;
            case 6: {
                try {
                    // An ApiException from the server logout is swallowed, so local data is
                    // cleared even when the request fails.
                    ApiClient.request(activity, "logout", new JSONObject());
                } catch (ApiException ignored) {}
                ObjectHolder.getInstance(activity).clearLocalData();
                // The menu refresh is posted as mode 8 to run on the UI thread, while
                // reloadMarkers below is called directly on the current thread.
                activity.runOnUiThread(new MapActionTask(activity, 8));
                activity.reloadMarkers();
                return;
            }
            case 7: {
                ArrayList sosEvents = SosEventStore.loadAllEvents(activity);

                // Последние 200 записей журнала событий — на UI-поток.
                android.database.sqlite.SQLiteDatabase logdb =
                        HuntersDatabase.getDatabase(activity);
                ArrayList lines = new ArrayList();
                // DESC with LIMIT 200 keeps only the 200 newest log rows, newest first.
                try (android.database.Cursor c = logdb.rawQuery(
                        "SELECT time, event_id, action, details FROM sos_log ORDER BY id DESC LIMIT 200",
                        null)) {
                    while (c.moveToNext()) {
                        // The time is formatted as day.month hours:minutes:seconds. The event id
                        // appears as " #12" only when it is present, and the details follow " — "
                        // only when they are non-null and non-empty; event 12 with action close
                        // and empty details gives "<time> #12 close".
                        lines.add(android.text.format.DateFormat.format("dd.MM HH:mm:ss", c.getLong(0))
                                + (c.isNull(1) ? "" : " #" + c.getLong(1)) + " " + c.getString(2)
                                + (c.isNull(3) || c.getString(3).isEmpty() ? "" : " — " + c.getString(3)));
                    }
                }
                // Mode 5 tells SwitchRunnable what to show with the SOS events and the formatted
                // log lines.
                activity.runOnUiThread(new SwitchRunnable(activity, sosEvents, lines, 5));
                return;
            }
            case 8:
                // This mode is reached from the logout case through runOnUiThread.
                activity.invalidateOptionsMenu();
                return;
            default: {
                activity.loadSharedObject();
            }
        }
    }
}
