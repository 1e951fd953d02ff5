package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one map action picked by mode. Modes 0, 1, 2, 4 and 7 read data here and then post the
 * result to the UI thread with runOnUiThread. Any mode above 8 loads the shared object.
 */
public final class MapActionTask implements Runnable {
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
                String[] strArr = MapActivity.visibilityValues;
                MapActivity mapActivity1 = activity;

                SQLiteDatabase db = HuntersDatabase.getDatabase(mapActivity1);
                ArrayList pendingTracks = new ArrayList();
                // Tracks come newest first, and the list keeps that order.
                try (Cursor c = db.rawQuery(
                        "SELECT uid, server_id, title, started, finished, uploaded " +
                                "FROM my_tracks ORDER BY started DESC", null)) {
                    while (c.moveToNext()) {
                        OwnTrack pt = new OwnTrack();
                        pt.uid = c.getString(0);
                        if (!c.isNull(1)) {
                            c.getLong(1); // server_id читается, но не используется
                        }
                        pt.title = c.getString(2);
                        pt.startedAt = c.getLong(3);
                        pt.active = c.getInt(4) == 0; // finished (1 = завершён, 0 = активен)
                        pt.uploaded = c.getInt(5) == 1; // uploaded
                        pendingTracks.add(pt);
                    }
                }

                // Число точек каждого трека.
                for (int i = 0; i < pendingTracks.size(); i++) {
                    OwnTrack pt = (OwnTrack) pendingTracks.get(i);
                    // This runs one COUNT query per track, so the cost grows with the number of
                    // tracks.
                    pt.pointCount = (int) HuntersDatabase.queryLong(db, "SELECT COUNT(*) FROM my_track_points WHERE uid = ?",
                            new String[]{pt.uid});
                }

                java.util.HashSet<String> selected = ShareSelection.getSelectedTrackUids(mapActivity1);

                ObjectHolder osTracks = ObjectHolder.getInstance(mapActivity1);
                String limitInfo = "";
                // Without a token the limit line stays empty. A missing tracks_count shows as 0
                // and a missing track_limit as 10.
                if (osTracks.hasToken()) {
                    limitInfo = "\nНа сервере: " + osTracks.getUserJson().optInt("tracks_count", 0)
                            + " из " + osTracks.getUserJson().optInt("track_limit", 10)
                            + (osTracks.isSubscribed() ? "" : " (отправка — по подписке)");
                }
                final String limitText = limitInfo;

                // All database reads are done before the hand-off to the UI thread.
                mapActivity1.runOnUiThread(new UiActionTask(mapActivity1, pendingTracks, limitText, selected, 2));
                return;
            }
            case 1: {
                String[] strArr2 = MapActivity.visibilityValues;
                MapActivity mapActivity7 = activity;
                final BorderStore borderStore = BorderStore.getInstance(mapActivity7);
                java.util.HashSet<String> selected = ShareSelection.getNearBorderIds(mapActivity7);
                StringBuilder features = new StringBuilder(
                        "{\"type\":\"FeatureCollection\",\"features\":[");
                SQLiteDatabase db = HuntersDatabase.getDatabase(borderStore.appContext);
                boolean first = true;
                // Rows whose points are not a JSON array are skipped. So are rows with fewer than
                // three points, which cannot form a polygon.
                try (Cursor c = db.rawQuery("SELECT id, type, name, points FROM borders", null)) {
                    while (c.moveToNext()) {
                        JSONArray points;
                        try {
                            points = new JSONArray(c.getString(3));
                        } catch (org.json.JSONException skip) {
                            continue;
                        }
                        if (points.length() < 3) continue;
                        // The comma goes before every feature except the first, so skipped rows
                        // leave no stray comma.
                        if (!first) features.append(',');
                        first = false;
                        features.append("{\"type\":\"Feature\",\"properties\":{\"type\":")
                                .append(c.getInt(1))
                                .append(",\"name\":")
                                .append(JSONObject.quote(c.getString(2) == null ? "" : c.getString(2)))
                                .append(",\"near\":")
                                .append(selected.contains(c.getString(0)))
                                .append("},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[");
                        for (int i = 0; i < points.length(); i++) {
                            org.json.JSONArray point = points.optJSONArray(i);
                            // Each stored pair is written second value first, because GeoJSON
                            // positions put longitude first.
                            features.append(i > 0 ? ",[" : "[")
                                    .append(point.optDouble(1))
                                    .append(',')
                                    .append(point.optDouble(0))
                                    .append(']');
                        }
                        // A GeoJSON polygon ring must end at its first position, so points A, B, C
                        // are written as A, B, C, A. The comparison is exact on doubles, so a last
                        // point that differs only slightly still gets the first point appended.
                        org.json.JSONArray first2 = points.optJSONArray(0);
                        org.json.JSONArray last = points.optJSONArray(points.length() - 1);
                        // Замыкаем полигон, если первая и последняя точки не совпадают.
                        if (first2.optDouble(0) != last.optDouble(0)
                                || first2.optDouble(1) != last.optDouble(1)) {
                            features.append(",[").append(first2.optDouble(1)).append(',')
                                    .append(first2.optDouble(0)).append(']');
                        }
                        features.append("]]}}");
                    }
                }
                features.append("]}");
                final String borderGeoJson = features.toString();

                // Объекты: серверные, ожидающие отправки и полученные по SMS.
                LocationStore locationStore1 = LocationStore.getInstance(mapActivity7);
                Context ctx1 = (Context) locationStore1.payload;
                long myUid1 = ObjectHolder.getInstance(ctx1).getUserId();
                long nowMs = System.currentTimeMillis();
                List<JSONObject> serverRaws = new ArrayList<>();
                try (Cursor r = HuntersDatabase.getDatabase(ctx1).rawQuery(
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
                java.util.ArrayList<MapObjectRecord> pendingList =
                        AnalyticsTracker.getQueuedActions(ctx1, "object", false);
                for (MapObjectRecord rec : pendingList) {
                    // Only queued object_save actions are drawn. Other queued object actions are
                    // not.
                    if (!"object_save".equals(rec.action)) continue;
                    serverRaws.add(locationStore1.toPendingJson(rec));
                }
                try (Cursor smsRows = HuntersDatabase.getDatabase(ctx1).rawQuery(
                        "SELECT id, data FROM sms_objects", null)) {
                    while (smsRows.moveToNext()) {
                        try {
                            // For example, SMS row 7 gets id -1000000007.
                            JSONObject o = new JSONObject(smsRows.getString(1));
                            // Отрицательные id, чтобы не пересекаться с серверными.
                            o.put("id", -1_000_000_000L - smsRows.getLong(0));
                            o.put("user_id", -1);
                            // A null expires_at means the expiry filter below never drops SMS
                            // objects.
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
                    // Objects with a null or absent expires_at are always kept. Otherwise the
                    // value is compared with the current time in milliseconds, so it has to be
                    // stored in milliseconds.
                    if (!o.isNull("expires_at") && o.optLong("expires_at") < nowMs) continue;
                    if (!firstObject) objectFeatures.append(',');
                    firstObject = false;
                    objectFeatures.append("{\"type\":\"Feature\",\"properties\":{\"id\":")
                            .append(o.optLong("id"))
                            .append(",\"type\":").append(JSONObject.quote(o.optString("type")))
                            .append(",\"title\":").append(JSONObject.quote(o.optString("title")))
                            .append(",\"own\":").append(o.optLong("user_id") == myUid1)
                            .append("},\"geometry\":{\"type\":\"Point\",\"coordinates\":[")
                            .append(o.optDouble("lon")).append(',')
                            .append(o.optDouble("lat")).append("]}}");
                }
                objectFeatures.append("]}");
                final String objectGeoJson = objectFeatures.toString();

                // Треки (линии) отдельным слоем; цвет берётся из данных трека.
                Context ctx2 = (Context) LocationStore.getInstance(mapActivity7).payload;
                long myUid2 = ObjectHolder.getInstance(ctx2).getUserId();
                SQLiteDatabase tdb = HuntersDatabase.getDatabase(ctx2);
                StringBuilder tfeat = new StringBuilder("{\"type\":\"FeatureCollection\",\"features\":[");
                boolean firstT = true;
                List<JSONObject> trackRaws = new ArrayList<>();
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
                    boolean firstP = true;
                    // A GeoJSON LineString needs at least two positions. The continue inside
                    // try-with-resources still closes the cursor. Points are read in seq order,
                    // which is the drawing order.
                    try (Cursor pr = tdb.rawQuery(
                            "SELECT lat, lon FROM track_points WHERE track_id = ? ORDER BY seq",
                            new String[]{String.valueOf(t.optLong("id"))})) {
                        if (pr.getCount() < 2) continue; // линии нет — нечего рисовать
                        while (pr.moveToNext()) {
                            // Column 1 is lon, so each position is written longitude first.
                            coords.append(firstP ? "[" : ",[").append(pr.getDouble(1))
                                    .append(',').append(pr.getDouble(0)).append(']');
                            firstP = false;
                        }
                    }
                    // The separator is added only after a track passes the point check, so skipped
                    // tracks leave no comma.
                    if (!firstT) tfeat.append(',');
                    firstT = false;
                    // A stored colour longer than seven characters, the length of #RRGGBB, is cut to
                    // its first seven; a shorter one is kept whole.
                    // A null or absent color gets a default that differs for own tracks and
                    // others.
                    boolean own = t.optLong("user_id") == myUid2;
                    // без поля color — цвет по умолчанию
                    String color = t.isNull("color") ? (own ? "#E65100" : "#1565C0") : t.optString("color");
                    if (color.length() > 7) color = color.substring(0, 7);
                    tfeat.append("{\"type\":\"Feature\",\"properties\":{\"id\":")
                            .append(t.optLong("id"))
                            .append(",\"own\":").append(own)
                            .append(",\"color\":").append(JSONObject.quote(color))
                            .append("},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[")
                            .append(coords).append("]}}");
                }
                tfeat.append("]}");
                final String tracksGeoJson = tfeat.toString();

                // Текущий трек.
                String ownGeoJson = "{\"type\":\"FeatureCollection\",\"features\":[]}";
                // With no current track, the empty collection is sent on, so the UI always gets
                // valid GeoJSON.
                String myId1 = GeoJsonUtil.getCurrentTrackUid(mapActivity7);
                if (myId1 != null) {
                    ownGeoJson = GeoJsonUtil.buildTracksGeoJson(mapActivity7, java.util.Collections.singletonList(myId1));
                }
                // Выбранные треки, которые ещё есть в базе.
                java.util.HashSet<String> selectedU = ShareSelection.getSelectedTrackUids(mapActivity7);
                String selectedGeoJson = "{\"type\":\"FeatureCollection\",\"features\":[]}";
                // An empty selection is skipped, since "IN ()" is not valid SQL.
                if (!selectedU.isEmpty()) {
                    java.util.ArrayList<String> uidList = new java.util.ArrayList<>();
                    SQLiteDatabase udb = HuntersDatabase.getDatabase(mapActivity7);
                    StringBuilder ph = new StringBuilder();
                    // There is one placeholder per uid: three uids give "?,?,?".
                    for (int i = 0; i < selectedU.size(); i++) ph.append(i == 0 ? "?" : ",?");
                    try (Cursor sc = udb.rawQuery(
                            "SELECT uid FROM my_tracks WHERE uid IN (" + ph + ")",
                            selectedU.toArray(new String[0]))) {
                        while (sc.moveToNext()) uidList.add(sc.getString(0));
                    }
                    // Only uids still present in my_tracks are drawn. The rest of the selection is
                    // dropped.
                    selectedGeoJson = GeoJsonUtil.buildTracksGeoJson(mapActivity7, uidList);
                }

                // Открытые события (status = open).
                LinkedHashMap kindLabelsM = SosEventStore.kindLabels;
                StringBuilder sosFeatures = new StringBuilder(
                        "{\"type\":\"FeatureCollection\",\"features\":[");
                boolean firstSos = true;
                ArrayList<JSONObject> allEvents = SosEventStore.loadAllEvents(mapActivity7);
                for (JSONObject ev : allEvents) {
                    // Events with any other status, or with no status, are left out.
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

                // All six layers go to the UI thread together in one task.
                mapActivity7.runOnUiThread(new MapUpdateTask(mapActivity7, sosGeoJson,
                        borderGeoJson, objectGeoJson,
                        tracksGeoJson,
                        ownGeoJson,
                        selectedGeoJson));
                return;
            }
            case 2: {
                String[] strArr3 = MapActivity.visibilityValues;
                MapActivity mapActivity2 = activity;
                ArrayList geoObjects = AnalyticsTracker.loadTrackList(mapActivity2);
                mapActivity2.runOnUiThread(new TrackActionRunnable(mapActivity2, geoObjects, 1));
                return;
            }
            case 3: {
                String[] strArr4 = MapActivity.visibilityValues;
                activity.fetchBorders(false);
                return;
            }
            case 4:
                String[] strArr5 = MapActivity.visibilityValues;
                ArrayList borders = AnalyticsTracker.loadTrackList(activity);
                activity.runOnUiThread(new TrackActionRunnable(activity, borders, 0));
                return;
            case 5:
                String[] strArr6 = MapActivity.visibilityValues;
                activity.showAccountDialog();
                return;
            case 6: {
                String[] strArr7 = MapActivity.visibilityValues;
                MapActivity mapActivity3 = activity;
                try {
                    // Logout errors are ignored, so local data is cleared even when the server
                    // call fails.
                    ApiClient.request(mapActivity3, "logout", new JSONObject());
                } catch (ApiException ignored) {}
                ObjectHolder.getInstance(mapActivity3).clearLocalData();
                // Mode 8 calls invalidateOptionsMenu, which has to run on the UI thread, so it is
                // posted rather than run here.
                mapActivity3.runOnUiThread(new MapActionTask(mapActivity3, 8));
                // reloadMarkers runs only after local data has been cleared.
                mapActivity3.reloadMarkers();
                return;
            }
            case 7: {
                String[] strArr8 = MapActivity.visibilityValues;
                MapActivity mapActivity4 = activity;

                ArrayList sosEvents = SosEventStore.loadAllEvents(mapActivity4);

                // Последние 200 записей журнала событий — на UI-поток.
                android.database.sqlite.SQLiteDatabase logdb =
                        HuntersDatabase.getDatabase(mapActivity4);
                ArrayList lines = new ArrayList();
                // At most 200 rows are read, newest first.
                try (android.database.Cursor c = logdb.rawQuery(
                        "SELECT time, event_id, action, details FROM sos_log ORDER BY id DESC LIMIT 200",
                        null)) {
                    while (c.moveToNext()) {
                        // " #id" is added only when event_id is not null. The details follow " — "
                        // only when they are neither null nor empty.
                        lines.add(android.text.format.DateFormat.format("dd.MM HH:mm:ss", c.getLong(0))
                                + (c.isNull(1) ? "" : " #" + c.getLong(1)) + " " + c.getString(2)
                                + (c.isNull(3) || c.getString(3).isEmpty() ? "" : " — " + c.getString(3)));
                    }
                }
                mapActivity4.runOnUiThread(new SwitchRunnable(mapActivity4, sosEvents, lines, 5));
                return;
            }
            case 8:
                // Mode 6 reaches this through runOnUiThread.
                activity.invalidateOptionsMenu();
                return;
            // Any mode outside 0 to 8 ends up here.
            default: {
                String[] strArr9 = MapActivity.visibilityValues;
                activity.loadSharedObject();
            }
        }
    }
}
