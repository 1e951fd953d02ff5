package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HuntersDatabase;
import unnamed.ApiClient;

/// J10–J12: recording a track, stopping and uploading it, and the "Мои треки" list.
public class TrackJobsTest extends AppTestBase {
    private ActivityController<MapActivity> map;
    private MapActivity activity;
    private ServiceController<TrackService> service;
    private long fixTime = 1_000_000L;

    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /// The activity's and the service's threads end before the base class drops the singletons,
    /// so none of them brings an old one back in the next test.
    @After
    public void closeMap() throws Exception {
        if (service != null) {
            service.destroy();
            service.get().executor.awaitTermination(10, TimeUnit.SECONDS);
        }
        if (map != null) {
            activity.executor.submit(() -> { }).get();
            map.pause().stop().destroy();
            activity.executor.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    private void openMap() {
        map = Robolectric.buildActivity(MapActivity.class).setup();
        activity = map.get();
        waitUntil(() -> count("SELECT COUNT(*) FROM borders") > 0 && activity.map != null);
    }

    private long count(String sql, String... args) {
        return HuntersDatabase.queryLong(HuntersDatabase.getDatabase(app), sql, args);
    }

    private String text(String sql) {
        try (android.database.Cursor c = HuntersDatabase.getDatabase(app).rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /// Opens "Запись трека", fills the form and returns the dialog without pressing a button.
    private AlertDialog trackDialog(String name, String width) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_track));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Запись трека", shadowOf(dialog).getTitle().toString());
        List<EditText> edits = views(shadowOf(dialog).getView(), EditText.class);
        edits.get(0).setText(name);
        edits.get(1).setText(width);
        return dialog;
    }

    /// Presses Начать and starts the service the activity asked for.
    private void start(AlertDialog dialog) {
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(TrackService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(TrackService.class, intent).create().startCommand(0, 1);
    }

    /// A GPS fix from the track service's location manager, `north` metres north of the start.
    private void fix(double north) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(56.0 + north / 111_195.0);
        location.setLongitude(38.0);
        location.setTime(fixTime += 10_000L);
        location.setElapsedRealtimeNanos(fixTime * 1_000_000L);
        location.setAccuracy(5f);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitPoints(long n) {
        waitUntil(() -> count("SELECT COUNT(*) FROM my_track_points") == n);
    }

    /// Stops recording from the menu; the system then destroys the stopped service.
    private void stop() throws Exception {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_track));
        assertEquals(TrackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service.get().executor.awaitTermination(10, TimeUnit.SECONDS);
        service = null;
    }

    private String menuTitle() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_track).getTitle().toString();
    }

    private String source(String id) {
        return activity.map.f().h(id).getGeoJson();
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    @Test
    public void startRecordsFixesAndShowsTheOwnTrack() {
        app.getSharedPreferences("settings", 0).edit().putInt("track_min_dist_m", 30).commit();
        openMap();
        AlertDialog first = trackDialog("Квадрат 7", "50");
        assertTrue(views(shadowOf(first).getView(), TextView.class).stream().anyMatch(v -> v.getText().toString().startsWith("Без входа")));
        assertTrue(views(shadowOf(first).getView(), RadioButton.class).isEmpty());
        AlertDialog second = trackDialog("Другой", "");
        start(first);
        assertEquals("Запись трека начата", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE title = 'Квадрат 7' AND sweep = 50 AND visibility = 'private' AND finished = 0"));
        assertEquals("Остановить запись трека", menuTitle());

        fix(0);
        waitPoints(1);
        fix(20);
        fix(60);
        waitPoints(2);
        assertEquals(1, count("SELECT COUNT(*) FROM my_track_points WHERE seq = 1 AND sent = 0 AND lat > 56.0005"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> source("own_track").contains("LineString"));

        click(second, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Уже идёт запись трека", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks"));
    }

    /// Answers the app's pending permission request the way the system's dialog does.
    private void answerPermissions(boolean granted) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, granted ? 0 : -1);
        if (granted) shadowOf(app).grantPermissions(names);
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startWaitsForTheLocationPermission() {
        openMap();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(trackDialog("Без разрешения", ""), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks"));
        answerPermissions(false);
        assertEquals("Без доступа к местоположению трек не записать", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM my_tracks"));

        shadowOf(app).clearStartedServices();
        click(trackDialog("С разрешением", ""), DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, shadowOf(app).getNextStartedService());
        answerPermissions(true);
        assertEquals("Запись трека начата", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE title = 'С разрешением' AND finished = 0"));
        assertEquals(TrackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void stopFinishesAndUploadsTheTrack() throws Exception {
        JSONObject auth = signUp(app, "track@example.org", "Пётр");
        long teamId = ApiClient.request(app, "team_create", "name", "Бригада", "kind", "hunters").getJSONArray("teams").getJSONObject(0).getLong("id");
        unnamed.LocationStore.getInstance(app).syncData();
        openMap();
        AlertDialog dialog = trackDialog("Загон", "");
        views(shadowOf(dialog).getView(), RadioButton.class).get(1).performClick();
        start(dialog);
        fix(0);
        fix(100);
        waitPoints(2);

        stop();
        assertEquals("Трек сохранён", ShadowToast.getTextOfLatestToast());
        assertEquals("Записать трек", menuTitle());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE finished = 1 AND ended IS NOT NULL"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") == 2
                && count("SELECT COUNT(*) FROM track_points") == 2);
        JSONObject track = new JSONObject(text("SELECT data FROM tracks"));
        assertEquals(auth.getJSONObject("user").getLong("id"), track.getLong("user_id"));
        assertEquals("team", track.getString("visibility"));
        assertEquals(teamId, track.getLong("team_id"));
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1 AND server_id = ?", track.getString("id")));
        waitUntil(() -> source("tracks").contains("\"own\":true") && !source("own_track").contains("LineString"));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog myTracks() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_tracks));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Мои треки"));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void myTracksShowsAndDeletes() throws Exception {
        signUp(app, "list@example.org", "Иван");
        openMap();
        start(trackDialog("Утро", ""));
        fix(0);
        fix(100);
        waitPoints(2);
        stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1") == 1);
        String morning = text("SELECT uid FROM my_tracks");
        start(trackDialog("Вечер", ""));
        fix(500);
        waitPoints(3);

        AlertDialog list = myTracks();
        assertEquals("Мои треки\nНа сервере: 1 из 10 (отправка — по подписке)", shadowOf(list).getTitle().toString());
        assertTrue(shadowOf(list).getItems()[0].toString().matches("Вечер — .*\nидёт запись, точек: 1"));
        assertTrue(shadowOf(list).getItems()[1].toString().matches("Утро — .*\nна сервере, точек: 2"));
        shadowOf(list).clickOnItem(1);
        click(list, DialogInterface.BUTTON_POSITIVE);
        assertEquals(new JSONArray().put(morning).toString(), app.getSharedPreferences("settings", 0).getString("shown_tracks", null));
        waitUntil(() -> source("selected_tracks").contains(morning));

        list = myTracks();
        shadowOf(list).clickOnItem(0);
        click(list, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Удалить треки: 2?", shadowOf(confirm).getTitle().toString());
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Треки удалены: 2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TrackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, count("SELECT COUNT(*) FROM my_tracks") + count("SELECT COUNT(*) FROM my_track_points"));
        assertEquals("[]", app.getSharedPreferences("settings", 0).getString("shown_tracks", null));
        assertEquals(0, ApiClient.request(app, "me").getJSONObject("user").getInt("tracks_count"));
    }

    @Test
    public void recordingUploadsOnlyNewPointsAndFinishesOnStop() throws Exception {
        signUp(app, "poll@example.org", "Олег");
        openMap();
        start(trackDialog("Обход", "30"));
        fix(0);
        fix(100);
        waitPoints(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") == 2);
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 0 AND server_id IS NOT NULL"));
        String serverId = text("SELECT server_id FROM my_tracks");
        assertFalse(ApiClient.request(app, "track_points", "track_id", serverId, "after_seq", -1).getJSONObject("track").getBoolean("finished"));

        fix(200);
        waitPoints(3);
        stop();
        JSONObject answer = ApiClient.request(app, "track_points", "track_id", serverId, "after_seq", -1);
        assertEquals(3, answer.getJSONArray("points").length());
        assertTrue(answer.getJSONObject("track").getBoolean("finished"));
        assertEquals(30, answer.getJSONObject("track").getInt("sweep"));
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1 AND server_id = ?", serverId));
    }

    @Test
    public void uploadRefusedAtTheServerLimitWaitsForTheSubscription() throws Exception {
        signUp(app, "full@example.org", "Семён");
        for (int i = 0; i < 10; i++) ApiClient.request(app, "track_upload", "uid", "old-" + i, "title", "Старый");
        openMap();
        start(trackDialog("Лишний", ""));
        fix(0);
        fix(100);
        waitPoints(2);
        stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.executor.submit(() -> { }).get();
        assertEquals(0, count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") + count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1"));

        server.setSubscription("full@example.org", System.currentTimeMillis() + 86_400_000L);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1") == 1
                && count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") == 2);
    }
}
