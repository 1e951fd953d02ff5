/*
 * Drives track recording end to end: MapActivity's menu and dialogs, a TrackService built by hand
 * from the intent the activity starts, the app's SQLite tables and the server answers read through
 * ApiClient. The helpers share state, so each test sets `activity` before calling trackDialog,
 * start, stop or myTracks. `service` holds the running TrackService from start until stop, and
 * `fixTime` grows with every fix so each fix is newer than the last. start must run before
 * fixNorth feeds points. stop destroys the service, waits for its executor and clears `service`,
 * so the @After hook only destroys a service a test left running.
 */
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
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import unnamed.HuntersDatabase;
import unnamed.ApiClient;

/// J10–J12: recording a track, stopping and uploading it, and the "Мои треки" list.
public class TrackJobsTest extends AppTestBase {
    private MapActivity activity;
    private ServiceController<TrackService> service;
    /**
     * Base time in milliseconds; fixNorth adds 10 000 before each fix, so the first fix has time 1
     * 010 000 ms and elapsed-realtime 1 010 000 000 000 ns.
     */
    private long fixTime = 1_000_000L;

    @Before
    public void allowLocation() {
        grantLocation();
    }

    /// A service still recording is stopped; the base class waits for its thread.
    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    /**
     * Returns the first column of the first row as text, or null when the query gives no rows; the
     * cursor is closed either way.
     */
    private String text(String sql) {
        try (android.database.Cursor c = HuntersDatabase.getDatabase(app).rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /// Opens "Запись трека", fills the form and returns the dialog without pressing a button.
    private AlertDialog trackDialog(String name, String width) {
        // With nothing recording, this item opens the form; stop() uses the same item to end a
        // running recording.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_track));
        AlertDialog dialog = dialog();
        assertEquals("Запись трека", title(dialog));
        // Inputs are taken by their order in the dialog's view tree: the first is the title and
        // the second the sweep width, as the sweep = 50 check in the first test confirms.
        List<EditText> edits = views(shadowOf(dialog).getView(), EditText.class);
        edits.get(0).setText(name);
        edits.get(1).setText(width);
        return dialog;
    }

    /// Presses Начать and starts the service the activity asked for.
    private void start(AlertDialog dialog) {
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(app).getNextStartedService();
        // Pressing Начать may start SosService first; that start is skipped so the next intent
        // read is the track service's.
        if (intent.getComponent().getClassName().equals(SosService.class.getName())) intent = shadowOf(app).getNextStartedService();
        assertEquals(TrackService.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records startService calls, so the test builds the service from the
        // captured intent and delivers one start command (flags 0, start id 1) itself.
        service = Robolectric.buildService(TrackService.class, intent).create().startCommand(0, 1);
        // The service's executor goes into the base class's list, which the @After comment relies
        // on.
        executors.add(service.get().executor);
    }

    /// A GPS fix from the track service's location manager, `north` metres north of the start.
    private void fixNorth(double north) {
        // One degree of latitude is taken as 111 195 m, so north = 60 gives 56 + 0.00054 ≈
        // 56.00054, which is why the first test looks for lat > 56.0005.
        Location location = fix(56.0 + north / 111_195.0, 38.0);
        location.setTime(fixTime += 10_000L);
        // Elapsed realtime is the same instant in nanoseconds (ms × 1 000 000), so the wall clock
        // and the monotonic clock of a fix advance together by 10 s.
        location.setElapsedRealtimeNanos(fixTime * 1_000_000L);
        feed(location);
    }

    private void waitPoints(long n) {
        // The service stores points on its own thread, so the count is polled rather than read
        // once.
        waitUntil(() -> count("SELECT COUNT(*) FROM my_track_points") == n);
    }

    /// Stops recording from the menu; the system then destroys the stopped service.
    private void stop() throws Exception {
        // The activity only asks for the stop, which Robolectric records; the test destroys the
        // service itself and waits up to 10 s for its executor. It clears `service` so the @After
        // hook does not destroy it a second time.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_track));
        assertEquals(TrackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service.get().executor.awaitTermination(10, TimeUnit.SECONDS);
        service = null;
    }

    @Test
    public void startRecordsFixesAndShowsTheOwnTrack() {
        // A 30 m minimum distance: of fixes at 0, 20 and 60 m, the 20 m one is under 30 m from the
        // stored first point and is dropped, and the 60 m one is kept. That gives the 2 points
        // awaited below, the second with seq 1.
        settings().edit().putInt("track_min_dist_m", 30).commit();
        activity = openMap();
        AlertDialog first = trackDialog("Квадрат 7", "50");
        // This test signs no one up, and the form then shows a note starting "Без входа" and no
        // visibility choices.
        assertTrue(views(shadowOf(first).getView(), TextView.class).stream().anyMatch(v -> v.getText().toString().startsWith("Без входа")));
        assertTrue(views(shadowOf(first).getView(), RadioButton.class).isEmpty());
        // A second form is opened before the first is started and is kept to be pressed later,
        // while a recording is running.
        AlertDialog second = trackDialog("Другой", "");
        start(first);
        assertEquals("Запись трека начата", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE title = 'Квадрат 7' AND sweep = 50 AND visibility = 'private' AND finished = 0"));
        assertEquals("Остановить запись трека", item(activity, R.id.action_track).getTitle().toString());

        fixNorth(0);
        waitPoints(1);
        fixNorth(20);
        fixNorth(60);
        waitPoints(2);
        assertEquals(1, count("SELECT COUNT(*) FROM my_track_points WHERE seq = 1 AND sent = 0 AND lat > 56.0005"));

        // Advancing the main looper 10 s lets delayed map refreshes run, so the own_track source
        // gains a LineString built from the stored points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> source(activity, "own_track").contains("LineString"));

        // Starting again while recording is refused with a toast, and no second my_tracks row
        // appears.
        click(second, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Уже идёт запись трека", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks"));
    }

    @Test
    public void startWaitsForTheLocationPermission() {
        activity = openMap();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission denied, pressing Начать already inserts the my_tracks row while the
        // request is pending; refusing the request removes it again (1, then 0).
        click(trackDialog("Без разрешения", ""), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks"));
        answerPermissions(activity, false);
        assertEquals("Без доступа к местоположению трек не записать", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM my_tracks"));

        // Cleared so the null check below proves that no service starts before the permission is
        // granted.
        shadowOf(app).clearStartedServices();
        click(trackDialog("С разрешением", ""), DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, shadowOf(app).getNextStartedService());
        answerPermissions(activity, true);
        assertEquals("Запись трека начата", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE title = 'С разрешением' AND finished = 0"));
        assertEquals(TrackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void stopFinishesAndUploadsTheTrack() throws Exception {
        JSONObject auth = signUp(app, "track@example.org", "Пётр");
        long teamId = ApiClient.request(app, "team_create", "name", "Бригада", "kind", "hunters").getJSONArray("teams").getJSONObject(0).getLong("id");
        unnamed.LocationStore.getInstance(app).syncData();
        activity = openMap();
        AlertDialog dialog = trackDialog("Загон", "");
        // After signing up, creating a team and syncing, the form offers radio buttons; the second
        // one picks team visibility, as the uploaded "team" visibility and team_id show.
        views(shadowOf(dialog).getView(), RadioButton.class).get(1).performClick();
        start(dialog);
        fixNorth(0);
        fixNorth(100);
        waitPoints(2);

        stop();
        assertEquals("Трек сохранён", ShadowToast.getTextOfLatestToast());
        assertEquals("Записать трек", item(activity, R.id.action_track).getTitle().toString());
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE finished = 1 AND ended IS NOT NULL"));
        // Idling 3 s lets the upload after the stop run; afterwards both points are marked sent
        // and the local tracks and track_points tables hold the server's copy (2 points).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") == 2
                && count("SELECT COUNT(*) FROM track_points") == 2);
        // The tracks table keeps each server track as JSON text in its data column.
        JSONObject track = new JSONObject(text("SELECT data FROM tracks"));
        assertEquals(auth.getJSONObject("user").getLong("id"), track.getLong("user_id"));
        assertEquals("team", track.getString("visibility"));
        assertEquals(teamId, track.getLong("team_id"));
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1 AND server_id = ?", track.getString("id")));
        // Once uploaded, the track shows in the tracks source flagged own, and the live own_track
        // line is gone.
        waitUntil(() -> source(activity, "tracks").contains("\"own\":true") && !source(activity, "own_track").contains("LineString"));
    }

    private AlertDialog myTracks() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_tracks));
        // dialog() is read again on each poll because the list is shown only after loading and the
        // current dialog may change.
        waitUntil(() -> dialog() != null && dialog().isShowing() && title(dialog()).startsWith("Мои треки"));
        return dialog();
    }

    @Test
    public void myTracksShowsAndDeletes() throws Exception {
        signUp(app, "list@example.org", "Иван");
        activity = openMap();
        start(trackDialog("Утро", ""));
        fixNorth(0);
        fixNorth(100);
        waitPoints(2);
        stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1") == 1);
        // The refresh after the stop ends before the next recording starts.
        settle(activity);
        // Only one track exists at this point, so this reads its uid.
        String morning = text("SELECT uid FROM my_tracks");
        start(trackDialog("Вечер", ""));
        // The new recording stores its first fix, so the table holds 3 points: 2 from Утро and 1
        // from Вечер.
        fixNorth(500);
        waitPoints(3);

        AlertDialog list = myTracks();
        // The title reports 1 track on the server out of a limit of 10.
        assertEquals("Мои треки\nНа сервере: 1 из 10 (отправка — по подписке)", title(list));
        // Entries are newest first: the running recording, then the uploaded one.
        assertTrue(shadowOf(list).getItems()[0].toString().matches("Вечер — .*\nидёт запись, точек: 1"));
        assertTrue(shadowOf(list).getItems()[1].toString().matches("Утро — .*\nна сервере, точек: 2"));
        shadowOf(list).clickOnItem(1);
        click(list, DialogInterface.BUTTON_POSITIVE);
        // Checking Утро and pressing the positive button saves the shown tracks as a JSON array of
        // uids and draws them in selected_tracks.
        assertEquals(new JSONArray().put(morning).toString(), settings().getString("shown_tracks", null));
        waitUntil(() -> source(activity, "selected_tracks").contains(morning));

        list = myTracks();
        shadowOf(list).clickOnItem(0);
        // Утро stays checked from before, so adding item 0 gives two; deleting them stops the
        // running TrackService, empties shown_tracks and brings the server's tracks_count to 0.
        click(list, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog confirm = dialog();
        assertEquals("Удалить треки: 2?", title(confirm));
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        toast("Треки удалены: 2");
        assertEquals(TrackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, count("SELECT COUNT(*) FROM my_tracks") + count("SELECT COUNT(*) FROM my_track_points"));
        assertEquals("[]", settings().getString("shown_tracks", null));
        assertEquals(0, ApiClient.request(app, "me").getJSONObject("user").getInt("tracks_count"));
    }

    @Test
    public void recordingUploadsOnlyNewPointsAndFinishesOnStop() throws Exception {
        signUp(app, "poll@example.org", "Олег");
        activity = openMap();
        start(trackDialog("Обход", "30"));
        fixNorth(0);
        fixNorth(100);
        waitPoints(2);
        // 30 s of idling lets the upload made during recording run: both points become sent and
        // the track gets a server_id, while it is not yet marked uploaded and the server has it
        // unfinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") == 2);
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 0 AND server_id IS NOT NULL"));
        String serverId = text("SELECT server_id FROM my_tracks");
        // after_seq -1 asks the server for the track's points from the start.
        assertFalse(ApiClient.request(app, "track_points", "track_id", serverId, "after_seq", -1).getJSONObject("track").getBoolean("finished"));

        // A third fix after the first upload; after the stop the server holds all 3 points, is
        // marked finished and keeps sweep 30 from the form.
        fixNorth(200);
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
        // Ten tracks uploaded directly use up the free limit, so the app's upload after the stop
        // is refused and nothing is marked sent or uploaded.
        for (int i = 0; i < 10; i++) ApiClient.request(app, "track_upload", "uid", "old-" + i, "title", "Старый");
        activity = openMap();
        start(trackDialog("Лишний", ""));
        fixNorth(0);
        fixNorth(100);
        waitPoints(2);
        stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle(activity);
        assertEquals(0, count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") + count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1"));

        // After subscribing, the borders menu action makes the app retry the pending upload, which
        // then succeeds.
        subscribe("full@example.org");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        waitUntil(() -> count("SELECT COUNT(*) FROM my_tracks WHERE uploaded = 1") == 1
                && count("SELECT COUNT(*) FROM my_track_points WHERE sent = 1") == 2);
    }
}
