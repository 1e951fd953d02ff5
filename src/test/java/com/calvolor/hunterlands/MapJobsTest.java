package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import unnamed.CameraUpdates;
import unnamed.HuntersDatabase;
import unnamed.Outbox;

/// J1 map screen, J5 first start, J6 refresh, J7 border update offer.
public class MapJobsTest extends AppTestBase {

    @Test
    public void firstStartDownloadsEveryGroupAndDrawsBorders() throws Exception {
        // buildMap is used instead of startMap because startMap settles the executor, and the
        // first-start download would then finish and close the loading dialog before it could be
        // looked at.
        MapActivity activity = buildMap(null).get();
        waitUntil(() -> activity.style != null);
        AlertDialog loading = dialog();
        assertEquals("Загрузка границ угодий…", title(loading));
        // Draining the executor runs the whole first-start download, so the dialog is expected to
        // be closed afterwards.
        settle(activity);
        assertFalse(loading.isShowing());
        assertEquals(3, count("SELECT COUNT(*) FROM border_groups"));
        assertEquals(5, count("SELECT COUNT(*) FROM borders"));
        JSONArray features = new JSONObject(source(activity, "borders")).getJSONArray("features");
        assertEquals(5, features.length());
        assertEquals("Polygon", features.getJSONObject(0).getJSONObject("geometry").getString("type"));
    }

    @Test
    public void mapLayersFilledFromTables() throws Exception {
        // The rows are written straight into the tables before the screen opens, so every layer
        // checked below must come from what is stored locally.
        SQLiteDatabase db = HuntersDatabase.getDatabase(app);
        db.execSQL("INSERT INTO geo_objects (id, data) VALUES (7, ?)", new Object[]{"{\"id\":7,\"type\":\"tower\",\"lat\":55.8,\"lon\":37.5,\"title\":\"Вышка\",\"user_id\":3,\"expires_at\":null}"});
        // The colour "#123456ff" is expected back as "#123456", which drops the trailing pair. The
        // short "#abc" of track 5 is expected unchanged.
        db.execSQL("INSERT INTO tracks (id, data) VALUES (4, '{\"id\":4,\"user_id\":3,\"color\":\"#123456ff\"}')");
        db.execSQL("INSERT INTO track_points (track_id, seq, lat, lon) VALUES (4, 0, 55.8, 37.5), (4, 1, 55.81, 37.51)");
        db.execSQL("INSERT INTO tracks (id, data) VALUES (?, ?)", new Object[]{5, "{\"id\":5,\"user_id\":3,\"color\":\"#abc\"}"});
        db.execSQL("INSERT INTO track_points (track_id, seq, lat, lon) VALUES (?, ?, ?, ?), (?, ?, ?, ?)", new Object[]{5, 0, 55.7, 37.4, 5, 1, 55.71, 37.41});
        // Of the two SOS rows, only the one with status 'open' (id 9) is expected in the "sos"
        // source.
        db.execSQL("INSERT INTO sos_events (id, data, status, updated) VALUES (9, '{\"id\":9,\"lat\":55.7,\"lon\":37.6,\"status\":\"open\"}', 'open', 0)");
        db.execSQL("INSERT INTO sos_events (id, data, status, updated) VALUES (10, '{\"id\":10,\"lat\":55.7,\"lon\":37.6,\"status\":\"closed\"}', 'closed', 0)");
        // 'cur' is not finished and is expected as the own track. 'old' is finished and is the
        // only stored uid listed in shown_tracks, so the selected-tracks source should hold just
        // it, and "gone" has no row.
        db.execSQL("INSERT INTO my_tracks (uid, title, started, finished) VALUES ('cur', 'Сейчас', 2, 0), ('old', 'Вчера', 1, 1)");
        db.execSQL("INSERT INTO my_track_points (uid, seq, time, lat, lon) VALUES ('cur', 0, 1, 55.8, 37.5), ('cur', 1, 2, 55.9, 37.6), ('old', 0, 1, 55.1, 37.1), ('old', 1, 2, 55.2, 37.2)");
        // The stored nearby list is expected to flag exactly one border as near, the one named
        // "Измайлово".
        settings().edit().putString("shown_tracks", "[\"old\",\"gone\"]").putString("nearby_ids", "[\"301\"]").commit();
        MapActivity activity = openMap();
        JSONArray sos = new JSONObject(source(activity, "sos")).getJSONArray("features");
        assertEquals(1, sos.length());
        assertEquals(9, sos.getJSONObject(0).getJSONObject("properties").getLong("id"));
        JSONArray borders = new JSONObject(source(activity, "borders")).getJSONArray("features");
        int near = 0;
        for (int i = 0; i < borders.length(); i++) {
            JSONObject properties = borders.getJSONObject(i).getJSONObject("properties");
            if (properties.getBoolean("near")) {
                near++;
                assertEquals("Измайлово", properties.getString("name"));
            }
        }
        assertEquals(1, near);
        JSONObject object = new JSONObject(source(activity, "objects")).getJSONArray("features").getJSONObject(0);
        assertEquals("Вышка", object.getJSONObject("properties").getString("title"));
        // GeoJSON coordinates are longitude first, so index 0 is the 37.5 that was stored as lon.
        assertEquals(37.5, object.getJSONObject("geometry").getJSONArray("coordinates").getDouble(0), 0);
        JSONObject track = new JSONObject(source(activity, "tracks")).getJSONArray("features").getJSONObject(0);
        assertEquals("#123456", track.getJSONObject("properties").getString("color"));
        // This relies on the track features keeping the order of track 4 before track 5.
        JSONObject shortColour = new JSONObject(source(activity, "tracks")).getJSONArray("features").getJSONObject(1);
        assertEquals("#abc", shortColour.getJSONObject("properties").getString("color"));
        JSONArray own = new JSONObject(source(activity, "own_track")).getJSONArray("features");
        assertEquals("cur", own.getJSONObject(0).getJSONObject("properties").getString("uid"));
        JSONArray selected = new JSONObject(source(activity, "selected_tracks")).getJSONArray("features");
        assertEquals(1, selected.length());
        assertEquals("old", selected.getJSONObject(0).getJSONObject("properties").getString("uid"));
    }

    @Test
    public void cameraComesBack() {
        ActivityController<MapActivity> controller = startMap();
        MapActivity first = controller.get();
        first.map.moveCamera(CameraUpdates.fromPosition(new CameraPosition(new LatLng(55.75, 37.61), 12.5, -1, -1, null)));
        // Taking the first screen through its full teardown before the second opens means the
        // second can only get the camera from what the first left behind.
        controller.pause().stop().destroy();

        MapActivity second = openMap();
        // A tolerance of 1e-4 allows for rounding in whatever form the camera is stored.
        assertEquals(55.75, second.map.getCameraPosition().target.getLatitude(), 1e-4);
        assertEquals(37.61, second.map.getCameraPosition().target.getLongitude(), 1e-4);
        assertEquals(12.5, second.map.getCameraPosition().zoom, 1e-4);

        // A point in the start intent wins over the saved camera.
        Intent intent = new Intent(app, MapActivity.class).putExtra("lat", 55.9).putExtra("lon", 37.7);
        // buildMap with no settle is enough here, since the camera is placed once the style is
        // ready. The intent's point is expected at exactly zoom 14, and the saved 12.5 is not
        // used.
        MapActivity third = buildMap(intent).get();
        waitUntil(() -> third.style != null);
        assertEquals(55.9, third.map.getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(14, third.map.getCameraPosition().zoom, 0);
    }

    @Test
    public void menuFollowsState() throws Exception {
        MapActivity activity = openMap();
        // menu() builds a fresh RoboMenu and runs both menu callbacks, so calling it again on the
        // same screen reflects the changed state without reopening it.
        Menu menu = menu(activity);
        assertEquals("Записать трек", menu.findItem(R.id.action_track).getTitle().toString());
        assertEquals("Вход / регистрация", menu.findItem(R.id.action_account).getTitle().toString());
        assertFalse(menu.findItem(R.id.action_guard).isChecked());
        assertFalse(menu.findItem(R.id.action_nearby_clear).isVisible());
        assertEquals("Входящие метки", menu.findItem(R.id.action_sms).getTitle().toString());

        signUp(app, "menu@example.ru", "Меню");
        SQLiteDatabase db = HuntersDatabase.getDatabase(app);
        // A track row with started set and no finished value is read as a recording in progress,
        // which turns the item into "stop recording".
        db.execSQL("INSERT INTO my_tracks (uid, title, started) VALUES ('t', 'Сейчас', 1)");
        // The two pending SMS rows are expected to show as the "(2)" count in the incoming-marks
        // title.
        db.execSQL("INSERT INTO sms_pending (data) VALUES ('{}'), ('{}')");
        settings().edit().putBoolean("guard_enabled", true).putString("nearby_ids", "[\"101\"]").commit();
        menu = menu(activity);
        assertEquals("Остановить запись трека", menu.findItem(R.id.action_track).getTitle().toString());
        assertEquals("Учётная запись", menu.findItem(R.id.action_account).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_guard).isChecked());
        assertTrue(menu.findItem(R.id.action_nearby_clear).isVisible());
        assertEquals("Входящие метки (2)", menu.findItem(R.id.action_sms).getTitle().toString());
    }

    @Test
    public void getBordersReportsWhatChanged() {
        MapActivity activity = openMap();
        // With nothing newer on the server, the refresh is expected to report that the data are
        // current.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        settle(activity);
        toast("Данные актуальны");

        server.publishBorderUpdates();
        // Guard enabled is what makes the refresh expected to send a "reload" intent to
        // BorderGuardService.
        settings().edit().putBoolean("guard_enabled", true).commit();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        settle(activity);
        toast("Обновлено, изменений границ: 7");
        Intent reload = shadowOf(app).getNextStartedService();
        assertEquals(BorderGuardService.class.getName(), reload.getComponent().getClassName());
        assertEquals("reload", reload.getAction());
        // After the published update, borders 102 and 202 are expected gone, 103 present and group
        // 1 at version 2.
        assertEquals(0, count("SELECT COUNT(*) FROM borders WHERE id IN (102, 202)"));
        assertEquals(1, count("SELECT COUNT(*) FROM borders WHERE id = 103"));
        assertEquals(2, count("SELECT version FROM border_groups WHERE id = 1"));
        assertTrue(source(activity, "borders").contains("Северное-2"));

        // The failed refresh is expected to say so in a toast rather than stay silent.
        offline();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        settle(activity);
        toast("Нет обновления: Нет связи с сервером");
    }

    @Test
    public void signedInRefreshSendsSyncsAndPolls() throws Exception {
        // Another subscribed user raises an SOS near the spot that is later set as this phone's
        // location, before this user signs up.
        String boris = otherUser("b@example.ru", "Борис");
        subscribe("b@example.ru");
        call(boris, "sos_create", "uid", "s1", "kind", "injury", "lat", 55.70, "lon", 37.60);
        signUp(app, "a@example.ru", "Алексей");
        MapActivity activity = openMap();
        Outbox.enqueue(app, "object", "object_save", "o1", new JSONObject().put("uid", "o1").put("type", "tower").put("lat", 55.8).put("lon", 37.5).put("title", "Вышка"));
        SQLiteDatabase db = HuntersDatabase.getDatabase(app);
        // This row is a finished track with two points that has not been uploaded, and one refresh
        // is expected to upload it and store a server id.
        db.execSQL("INSERT INTO my_tracks (uid, title, started, ended, finished, next_seq) VALUES ('t1', 'Обход', 1, 2, 1, 2)");
        db.execSQL("INSERT INTO my_track_points (uid, seq, time, lat, lon) VALUES ('t1', 0, 1, 55.8, 37.5), ('t1', 1, 2, 55.81, 37.51)");
        // The location is set on the field directly, without a fed fix, and it lies about 100 m
        // from the SOS.
        activity.lastLocation = fix(55.701, 37.601);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        settle(activity);
        toast("Данные актуальны");
        assertEquals(0, count("SELECT COUNT(*) FROM outbox"));
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1 AND server_id IS NOT NULL"));
        assertTrue(source(activity, "objects").contains("Вышка"));
        assertEquals(1, count("SELECT COUNT(*) FROM sos_events WHERE status = 'open'"));
        assertTrue(source(activity, "sos").contains("55.7"));
        // One refresh is expected to empty the outbox, draw the sent object, store the open SOS
        // and start the SOS alarm screen.
        assertEquals(SosAlarmActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshRunsAfterTrackStopOnNetworkAndOnResume() throws Exception {
        signUp(app, "a@example.ru", "Алексей");
        ActivityController<MapActivity> controller = startMap();
        MapActivity activity = controller.get();
        SQLiteDatabase db = HuntersDatabase.getDatabase(app);
        db.execSQL("INSERT INTO my_tracks (uid, title, started, next_seq) VALUES ('t1', 'Обход', 1, 2)");
        db.execSQL("INSERT INTO my_track_points (uid, seq, time, lat, lon) VALUES ('t1', 0, 1, 55.8, 37.5), ('t1', 1, 2, 55.81, 37.51)");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_track));
        toast("Трек сохранён");
        settle(activity);
        // The upload is not started at once when the track stops. It is expected only after the
        // main looper advances 3 seconds and the executor is drained again.
        assertEquals(0, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle(activity);
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1"));

        offline();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            // The network callbacks are invoked directly with a null network. The app is offline
            // at this point, so the failure toast proves that a refresh ran.
            callback.onAvailable(null);
        }
        settle(activity);
        toast("Нет обновления: Нет связи с сервером");
        // Resetting the toasts makes the next wait need a new toast, because the expected text is
        // the same as the one already shown.
        ShadowToast.reset();
        controller.pause().resume();
        settle(activity);
        toast("Нет обновления: Нет связи с сервером");
    }

    /// Opens the map on the first border versions, publishes the next ones and resumes the screen.
    AlertDialog offerOnResume(ActivityController<MapActivity> controller) {
        // The expected message lists group «Северное» going from version 1 to 2 and «Южное» from 2
        // to 3, and the resume alone is expected to raise it.
        server.publishBorderUpdates();
        controller.pause().resume();
        settle(controller.get());
        AlertDialog offer = dialog();
        assertEquals("Обновление границ угодий", title(offer));
        assertEquals("На сервере есть более новые данные:\n\n• Охотхозяйство «Северное» — версия 1 → 2\n"
                + "• Охотхозяйство «Южное» — версия 2 → 3\n\nОбновить?", message(offer));
        return offer;
    }

    @Test
    public void updateOfferAppliedBehindProgress() {
        ActivityController<MapActivity> controller = startMap();
        AlertDialog offer = offerOnResume(controller);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling right after the click lets the progress dialog show before settle runs the update
        // and closes it.
        idle();
        AlertDialog progress = dialog();
        assertEquals("Обновление границ угодий…", title(progress));
        settle(controller.get());
        assertFalse(progress.isShowing());
        toast("Границы обновлены, изменений: 7");
        assertEquals(2, count("SELECT version FROM border_groups WHERE id = 1"));
        assertEquals(3, count("SELECT version FROM border_groups WHERE id = 2"));
        assertTrue(source(controller.get(), "borders").contains("Северное-2"));
    }

    @Test
    public void updateOfferLaterKeepsOldVersion() {
        ActivityController<MapActivity> controller = startMap();
        AlertDialog offer = offerOnResume(controller);
        // Declining is expected to leave group 1 at version 1, with border 102 still stored.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(controller.get());
        assertEquals(1, count("SELECT version FROM border_groups WHERE id = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM borders WHERE id = 102"));
        // The same offer is not repeated on the next resume.
        controller.pause().resume();
        settle(controller.get());
        // The latest dialog being the same object shows that no new offer was built for the same
        // published changes.
        assertEquals(offer, dialog());
    }

    @Test
    public void firstStartWithoutConnectionTriesAgainNextStart() {
        offline();
        MapActivity first = openMap();
        // Without a connection, the loading dialog is expected to close and only a toast to report
        // the failure, with no groups stored.
        assertFalse(dialog().isShowing());
        toast("Границы не загружены: Нет связи с сервером");
        assertEquals(0, count("SELECT COUNT(*) FROM border_groups"));

        online();
        // Because nothing was stored, the next start is expected to run the full first-start
        // download again.
        MapActivity second = buildMap(null).get();
        waitUntil(() -> second.style != null);
        assertEquals("Загрузка границ угодий…", title(dialog()));
        settle(second);
        assertEquals(5, count("SELECT COUNT(*) FROM borders"));
    }

    @Test
    public void failedUpdateIsOfferedAgain() {
        ActivityController<MapActivity> controller = startMap();
        AlertDialog offer = offerOnResume(controller);
        // Going offline after the offer shows but before accepting it makes the update itself
        // fail.
        offline();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        settle(controller.get());
        toast("Границы не обновлены: Нет связи с сервером");
        assertEquals(1, count("SELECT version FROM border_groups WHERE id = 1"));

        online();
        controller.pause().resume();
        settle(controller.get());
        // A failed update does not count as offered, so unlike a declined one, the next resume is
        // expected to build a new offer dialog.
        assertTrue(offer != dialog());
        assertEquals("Обновление границ угодий", title(dialog()));
    }

    @Test
    public void locationStartsOnceThePermissionIsGranted() {
        MapActivity activity = openMap();
        // Opening without the permission is expected to have requested it with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        grantLocation();
        // The permission result is delivered by calling the callback directly, after the
        // permissions were granted on the application.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{0});
        Location location = fix(55.7, 37.6);
        feed(location);
        // The fed fix is expected to become both the screen's last location and its best location.
        assertEquals(location, activity.lastLocation);
        assertEquals(location, activity.getBestLocation());
    }
}
