/*
 * Robolectric tests drive the map screen through its menu and check the results: marking borders
 * near a GPS fix, the border guard service's alerts, moving the camera to the current location,
 * the offline download and the start of services at boot. Each later position goes through
 * fixLater, which moves the main looper past the one-minute interval before feeding the fix. The
 * guard tests read the app-wide notification manager and vibrator and the service's own border
 * list. Loading, alarms and source updates finish asynchronously, so the tests check them through
 * waitUntil rather than at once.
 */
package com.calvolor.hunterlands;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.maplibre.android.camera.CameraPosition;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/// J8 nearby borders, J9 border guard, J35 my location, J36 offline download, J37 boot start.
public class NearbyGuardJobsTest extends AppTestBase {
    /// The `near` flag of each border on the map, by name.
    private static JSONObject nearFlags(MapActivity activity) throws Exception {
        // Reads the GeoJSON of the "borders" source. Every feature must carry a string name and a
        // boolean near, or getString or getBoolean throws JSONException. If two features share a
        // name, the later flag overwrites the earlier one.
        JSONArray features = new JSONObject(source(activity, "borders")).getJSONArray("features");
        JSONObject near = new JSONObject();
        for (int i = 0; i < features.length(); i++) {
            JSONObject props = features.getJSONObject(i).getJSONObject("properties");
            near.put(props.getString("name"), props.getBoolean("near"));
        }
        return near;
    }

    /// A GPS fix a minute after the last one (the guard asks for one a minute at most).
    private void fixLater(double lat, double lon) {
        // Idling the looper also runs any tasks posted on the main thread within those 61 seconds.
        // The extra second keeps the new fix clearly past the one-minute gap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        feed(fix(lat, lon));
    }

    @Test
    public void nearbyMarksBordersInRadiusFitsCameraAndClearRemovesMarks() throws Exception {
        grantLocation();
        // With an 8 km radius, Измайлово at about 7 km counts as near and the borders 12 km away
        // do not. The other test shows a 10 km default.
        settings().edit().putInt("search_radius_km", 8).commit();
        MapActivity activity = openMap();
        fixLater(55.83, 37.56);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_nearby));
        toast("Найдено границ в радиусе 8 км: 3");
        JSONObject near = nearFlags(activity);
        // Inside Северное and Зона покоя, about 7 km from Измайлово, 12 km and more from the rest.
        assertTrue(near.getBoolean("Северное") && near.getBoolean("Зона покоя") && near.getBoolean("Измайлово"));
        assertFalse(near.getBoolean("Южное") || near.getBoolean("Лесное"));
        CameraPosition camera = activity.map.getCameraPosition();
        // The expected camera centre frames the three marked borders. The 0.001 degree tolerance
        // is roughly 110 m of latitude.
        assertEquals(55.8025, camera.target.getLatitude(), 0.001);
        assertEquals(37.581, camera.target.getLongitude(), 0.001);
        assertTrue(item(activity, R.id.action_nearby_clear).isVisible());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_nearby_clear));
        // Clearing rewrites the source asynchronously, so the test polls until no feature is still
        // flagged near.
        waitUntil(() -> !source(activity, "borders").contains("\"near\":true"));
        assertFalse(item(activity, R.id.action_nearby_clear).isVisible());
    }

    @Test
    public void nearbyWithoutFixOrWithoutBordersInRadiusOnlySaysSo() throws Exception {
        grantLocation();
        MapActivity activity = openMap();
        // No fix has been fed yet, so the action can only report this. idle() lets the toast post.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_nearby));
        idle();
        assertEquals("Местоположение ещё не определено — подождите сигнала GPS", ShadowToast.getTextOfLatestToast());

        // The camera is saved here so the test can show later that it never moved.
        CameraPosition before = activity.map.getCameraPosition();
        // This fix lies far from every border, and the radius is left at its default, so nothing
        // falls inside.
        fixLater(55.0, 36.0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_nearby));
        toast("В радиусе 10 км границ нет");
        assertFalse(source(activity, "borders").contains("\"near\":true"));
        // The tolerance of 0 demands an exact match, so any camera move at all would fail the
        // test.
        assertEquals(before.target.getLatitude(), activity.map.getCameraPosition().target.getLatitude(), 0);
        assertFalse(item(activity, R.id.action_nearby_clear).isVisible());
    }

    @Test
    public void guardFromMenuAlarmsNearBorderByAlarmTypeAndStops() {
        grantLocation();
        // The alarm is set to sound only at 200 m, so the test can tell the tone apart from the
        // vibration.
        settings().edit().putInt("alarm_distance_m", 200).putString("alarm_type", "sound").commit();
        MapActivity activity = openMap();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_guard));
        idle();
        assertEquals("Контроль границ: сигнал за 200 м до границы", ShadowToast.getTextOfLatestToast());
        assertTrue(item(activity, R.id.action_guard).isChecked());
        // Robolectric only records service starts, so the test builds the service itself from the
        // recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BorderGuardService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<BorderGuardService> controller = Robolectric.buildService(BorderGuardService.class, started).create().startCommand(0, 1);
        BorderGuardService service = controller.get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Контроль границ: сигнал за 200 м", ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The guard loads the five stored borders in the background. Alarms can only be checked
        // once the list is full.
        waitUntil(() -> service.borders.size() == 5);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Vibrator vibrator = app.getSystemService(Vibrator.class);

        // A fix far from every border should update the distance text of ongoing notification 2,
        // raise no alert under id 3 and play no tone.
        fixLater(55.5, 37.0);
        waitUntil(() -> String.valueOf(shadowOf(notifications).getNotification(2).extras.get(Notification.EXTRA_TEXT)).startsWith("До границы"));
        assertNull(shadowOf(notifications).getNotification(3));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        // About 90 m south of Южное: the sound alone.
        fixLater(55.6592, 37.60);
        // Notification 3 is the alert, and it appears once the fix is within 200 m.
        waitUntil(() -> shadowOf(notifications).getNotification(3) != null);
        assertEquals("guard_alert", shadowOf(notifications).getNotification(3).getChannelId());
        // Exactly one tone was played, and no vibration, which matches the "sound" alarm type.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Away, then near Лесное with alarm_type vibrate: the vibration alone.
        fixLater(55.5, 37.0);
        // The test moves away first so the earlier alert clears and the next approach raises a new
        // one.
        waitUntil(() -> shadowOf(notifications).getNotification(3) == null);
        // The alarm type changes while the service keeps running. The next alert is expected to
        // follow the new value without a restart.
        settings().edit().putString("alarm_type", "vibrate").commit();
        fixLater(55.6592, 37.73);
        waitUntil(() -> shadowOf(notifications).getNotification(3) != null);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The tone count stays at 1, so the vibrate type played no sound.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // An update deletes Лесное: far away, the alert clears.
        server.publishBorderUpdates();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        settle(activity);
        // The border refresh started the service again. Passing that intent to the same controller
        // as start id 2 makes the running instance reload, and its list drops from 5 to 4.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitUntil(() -> service.borders.size() == 4);
        fixLater(55.5, 37.0);
        waitUntil(() -> shadowOf(notifications).getNotification(3) == null);

        // Choosing the same menu item a second time switches the guard off and stops the service.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_guard));
        idle();
        assertEquals("Контроль границ выключен", ShadowToast.getTextOfLatestToast());
        assertEquals(BorderGuardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(item(activity, R.id.action_guard).isChecked());
        controller.destroy();
    }

    @Test
    public void guardServiceStopsItselfWhenOffAndSaysWhenNoBordersAreStored() {
        grantLocation();
        // guard_enabled is unset here, which the code reads as off, so the service stops itself
        // right after its start command.
        BorderGuardService off = Robolectric.buildService(BorderGuardService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(off).isStoppedBySelf());

        settings().edit().putBoolean("guard_enabled", true).commit();
        // The guard is enabled but no map was opened in this test, so no borders are stored. The
        // service stays up and says so in notification 2.
        BorderGuardService service = Robolectric.buildService(BorderGuardService.class).create().startCommand(0, 1).get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitUntil(() -> "Границы угодий не загружены".equals(String.valueOf(shadowOf(notifications).getNotification(2).extras.get(Notification.EXTRA_TEXT))));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void guardWaitsForLocationPermission() {
        // Location is not granted here, so choosing the guard asks for permission first.
        MapActivity activity = openMap();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_guard));
        idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The results array is all zeros, which is PERMISSION_GRANTED, yet the shadow app holds no
        // permission. The guard stays enabled but no service starts, so the activity checks the
        // real permission state rather than the array.
        activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
        idle();
        assertTrue(settings().getBoolean("guard_enabled", false));
        assertNull(shadowOf(app).getNextStartedService());

        grantLocation();
        // The same callback, now with the permission really granted, does start the service.
        activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
        idle();
        assertEquals(BorderGuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void myLocationMovesCameraToFixAtZoom14() {
        grantLocation();
        MapActivity activity = openMap();
        CameraPosition before = activity.map.getCameraPosition();
        // With no fix yet, the action only shows a toast and leaves the zoom unchanged.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_location));
        idle();
        assertEquals("Местоположение ещё не определено", ShadowToast.getTextOfLatestToast());
        assertEquals(before.zoom, activity.map.getCameraPosition().zoom, 0);

        fixLater(55.7, 37.7);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_location));
        CameraPosition camera = activity.map.getCameraPosition();
        // The camera goes exactly to the fix, within 1e-9, and to zoom 14.
        assertEquals(55.7, camera.target.getLatitude(), 1e-9);
        assertEquals(37.7, camera.target.getLongitude(), 1e-9);
        assertEquals(14.0, camera.zoom, 0);
    }

    @Test
    public void downloadCreatesRegionAndReportsStartAndEnd() {
        grantLocation();
        // These values set the camera the map is expected to open at, so the download area has a
        // known centre and zoom.
        settings().edit().putFloat("cam_lat", 55.75f).putFloat("cam_lon", 37.6f).putFloat("cam_zoom", 11f).commit();
        MapActivity activity = openMap();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        // The test waits for the end message. The start message is then checked with showedToast,
        // because the later toast has replaced it as the latest.
        waitUntil(() -> ShadowToast.showedToast("Карта района скачана — доступна без интернета"));
        assertTrue(ShadowToast.showedToast("Скачивание начато"));
    }

    @Test
    public void bootStartsSosDutyAndGuardOnlyWhenTheirConditionsHold() throws Exception {
        grantLocation();
        // Signing up gives the session a token. The second half of the test shows that SOS duty at
        // boot needs one.
        signUp(app, "boot@example.com", "Boot");
        settings().edit().putBoolean("guard_enabled", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // The services are started in order: the SOS service first, then the border guard.
        assertEquals(SosService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BorderGuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With the token removed and the guard turned off, no condition holds, so boot starts
        // nothing.
        session().edit().remove("token").commit();
        settings().edit().putBoolean("guard_enabled", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
