package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Insets;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiClient;
import unnamed.BorderStore;
import unnamed.HuntersDatabase;
import unnamed.SosAlarm;
import unnamed.SosEventStore;

/// Every screen opens from the intent the app sends, and every service starts from its own start
/// method and does its first work (the map screen itself: MapJobsTest).
public class StartupJobsTest extends AppTestBase {

    static void drain(ExecutorService executor) {
        shadowOf(Looper.getMainLooper()).idle();
        Future<?> done = executor.submit(() -> { });
        waitUntil(done::isDone);
    }

    /// Lets no task of the map screen run on into the next test.
    static void stop(MapActivity map) throws InterruptedException {
        map.executor.shutdown();
        map.executor.awaitTermination(15, TimeUnit.SECONDS);
    }

    static Location fix(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /// User B raises an SOS at 55.70, 37.60 through the server; then user A is signed in.
    long sosFromAnotherUser() throws Exception {
        signUp(app, "b@example.ru", "Борис");
        server.setSubscription("b@example.ru", System.currentTimeMillis() + 86400000L);
        JSONObject created = ApiClient.request(app, "sos_create", new JSONObject().put("uid", "s1").put("kind", "injury").put("lat", 55.70).put("lon", 37.60));
        signUp(app, "a@example.ru", "Алексей");
        return created.getJSONObject("event").getLong("id");
    }

    @Test
    public void appActivityOpensEdgeToEdge() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        View main = activity.findViewById(R.id.main);
        main.dispatchApplyWindowInsets(new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 24, 3, 48)).build());
        assertEquals(24, main.getPaddingTop());
        assertEquals(48, main.getPaddingBottom());
    }

    @Test
    public void loginAndSettingsOpenFromTheMapMenu() throws Exception {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_account));
        Intent login = shadowOf(map).getNextStartedActivityForResult().intent;
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("Вход", ((TextView) loginActivity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, loginActivity.findViewById(R.id.name_layout).getVisibility());

        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertEquals("10", ((EditText) settings.findViewById(R.id.search_radius)).getText().toString());
        assertEquals("100", ((EditText) settings.findViewById(R.id.alarm_distance)).getText().toString());
        assertEquals(R.id.alarm_sound_vibrate, ((RadioGroup) settings.findViewById(R.id.alarm_type)).getCheckedRadioButtonId());
        stop(map);
    }

    @Test
    public void sosScreensOpenFromTheAlarmIntent() throws Exception {
        long eventId = sosFromAnotherUser();
        SosAlarm.alert(app, SosEventStore.pollEvents(app, fix(55.701, 37.601)));
        Intent alarmIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(eventId, alarmIntent.getLongExtra("event_id", 0));
        SosAlarmActivity alarm = Robolectric.buildActivity(SosAlarmActivity.class, alarmIntent).setup().get();
        assertTrue(alarm.messageView.getText().toString().startsWith("Травма\n\n"));

        // The result dialog's "Открыть чат" and the SOS list send the same intent.
        SosActivity sos = Robolectric.buildActivity(SosActivity.class, new Intent(app, SosActivity.class).putExtra("event_id", eventId)).setup().get();
        assertTrue(sos.headerView.getText().toString().startsWith("🆘 Травма — Борис"));
        drain(sos.executor);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sos.peopleView.getText().toString(), sos.peopleView.getText().toString().startsWith("Приняли 0 из 1: Алексей"));
    }

    @Test
    public void trackServiceStartsFromTheTrackDialogAndRecords() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        waitUntil(() -> map.style != null);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_track));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TrackService.class.getName(), start.getComponent().getClassName());
        TrackService service = Robolectric.buildService(TrackService.class, start).create().startCommand(0, 1).get();
        shadowOf((LocationManager) app.getSystemService("location")).simulateLocation(fix(55.8, 37.5));
        drain(service.executor);
        assertEquals(1, HuntersDatabase.queryLong(HuntersDatabase.getDatabase(app), "SELECT COUNT(*) FROM my_track_points"));
        stop(map);
    }

    @Test
    public void sosServiceStartsAndPolls() throws Exception {
        long eventId = sosFromAnotherUser();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService("location")).simulateLocation(fix(55.701, 37.601));
        SosService.startIfEnabled(app);
        ServiceController<SosService> controller = Robolectric.buildService(SosService.class, shadowOf(app).getNextStartedService());
        SosService service = controller.create().startCommand(0, 1).get();
        drain(service.executor);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(eventId, SosEventStore.loadEvent(app, eventId).getLong("id"));
        assertEquals(eventId, shadowOf(app).getNextStartedActivity().getLongExtra("event_id", 0));
        controller.destroy();
    }

    @Test
    public void borderGuardServiceStartsAndLoadsBorders() {
        BorderStore store = BorderStore.getInstance(app);
        store.applyChanges(store.fetchChanges());
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        app.getSharedPreferences("settings", 0).edit().putBoolean("guard_enabled", true).commit();
        BorderGuardService.startGuard(app);
        BorderGuardService service = Robolectric.buildService(BorderGuardService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        drain(service.workerExecutor);
        assertEquals(5, service.lastLocations.size());
        assertEquals("Контроль границ: сигнал за 100 м", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> "Границы угодий не загружены".contentEquals(shadowOf(n).getContentText())).count());
    }
}
