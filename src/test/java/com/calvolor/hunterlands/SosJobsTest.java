package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.HuntersDatabase;
import unnamed.LocationStore;
import unnamed.MapObjectRecord;

/// J21, J22, J27: raising an SOS from the map, the SOS list and log, dialling 112.
public class SosJobsTest extends AppTestBase {
    static final String EMAIL = "ivan@example.ru";
    static final double LAT = 55.69, LON = 37.60; // inside the border of group 2 («Южное»)

    static Location fix(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    final ArrayList<ExecutorService> executors = new ArrayList<>();

    /// The app's threads of this test finish before the next test starts.
    @After
    public void drainExecutors() throws Exception {
        for (int round = 0; round < 3; round++) {
            for (ExecutorService executor : executors) {
                if (!executor.isShutdown()) executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            }
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    long count(String sql) {
        return HuntersDatabase.queryLong(HuntersDatabase.getDatabase(app), sql);
    }

    /// Signs in with a subscription; the map opens once the borders are stored.
    MapActivity openMap(boolean subscribed) throws Exception {
        signUp(app, EMAIL, "Иван");
        if (subscribed) {
            server.setSubscription(EMAIL, System.currentTimeMillis() + 86400000L);
            LocationStore.getInstance(app).syncData();
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        executors.add(map.executor);
        waitUntil(() -> count("SELECT COUNT(*) FROM borders") > 0);
        return map;
    }

    /// Another user of the stand-in; returns the token.
    String otherUser(String email, String name) throws Exception {
        return ApiClient.fetchJson(null, server.url() + "/api/register", "POST",
                LocationStore.buildJsonObject("email", email, "password", "secret1", "device", "t", "name", name)).getString("token");
    }

    JSONObject call(String token, String action, Object... keyValues) {
        return ApiClient.fetchJson(token, server.url() + "/api/" + action, "POST", LocationStore.buildJsonObject(keyValues));
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /// Picks the kind and sends from the confirmation form with a note.
    void raiseSos(MapActivity map, int kind, String expectedTitle) {
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos));
        AlertDialog kinds = latestDialog();
        assertEquals("SOS — что случилось?", title(kinds));
        shadowOf(kinds).clickOnItem(kind);
        AlertDialog form = latestDialog();
        assertEquals(expectedTitle, title(form));
        View view = shadowOf(form).getView();
        assertEquals("Ваши координаты: 55.690000, 37.600000 ± 5 м", find(view, TextView.class).getText().toString());
        find(view, EditText.class).setText("сломал ногу");
        click(form, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> title(latestDialog()).startsWith("SOS "));
    }

    @Test
    public void sosWithoutSubscriptionOffersOnly112() throws Exception {
        MapActivity map = openMap(false);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos));
        AlertDialog info = latestDialog();
        assertEquals("SOS", title(info));
        assertTrue(String.valueOf(shadowOf(info).getMessage()).contains("с действующей подпиской"));
        assertEquals("Позвонить 112", info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void sosIsSentOnlineAndOpensTheChat() throws Exception {
        String petr = otherUser("petr@example.ru", "Пётр");
        server.setLocation("petr@example.ru", LAT + 0.01, LON);
        MapActivity map = openMap(true);
        map.lastLocation = fix(LAT, LON);
        raiseSos(map, 0, "Отправить SOS: Травма?");
        AlertDialog result = latestDialog();
        assertEquals("SOS отправлен", title(result));
        assertEquals("Сигнал отправлен. Его получили охотников поблизости: 1", String.valueOf(shadowOf(result).getMessage()));
        assertEquals(0, count("SELECT COUNT(*) FROM outbox"));
        JSONObject polled = call(petr, "sos_poll").getJSONArray("events").getJSONObject(0);
        assertEquals("сломал ногу", polled.getString("note"));
        assertEquals("injury", polled.getString("kind"));

        shadowOf(map).clearNextStartedActivities();
        click(result, DialogInterface.BUTTON_POSITIVE);
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(SosActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(polled.getLong("id"), chat.getLongExtra("event_id", 0));
    }

    @Test
    public void sosGoesBySmsToTheGroupOfTheBorderWhenTheServerIsUnreachable() throws Exception {
        server.setSmsNumber(1, "+79990000001");
        server.setSmsNumber(2, "+79990000002");
        MapActivity map = openMap(true);
        map.lastLocation = fix(LAT, LON);
        server.stop();
        raiseSos(map, 3, "Отправить SOS: Требуется помощь?");
        AlertDialog result = latestDialog();
        assertEquals("SOS отправлен", title(result));
        assertTrue(String.valueOf(shadowOf(result).getMessage()).startsWith("Интернета нет — сигнал отправлен по SMS"));
        ShadowSmsManager.TextSmsParams sms = shadowOf(map.getSystemService(SmsManager.class)).getLastSentTextMessageParams();
        assertEquals("+79990000002", sms.getDestinationAddress());
        MapObjectRecord queued = AnalyticsTracker.getQueuedActions(app, "sos", false).get(0);
        assertEquals("sos_create", queued.action);
        String uid = queued.uid;
        assertTrue(sms.getText(), sms.getText().matches("HLSOS;help;55\\.690000;37\\.600000;\\d{10};" + uid));
    }

    @Test
    public void sosWithoutFixOffers112() throws Exception {
        MapActivity map = openMap(true);
        map.lastLocation = null;
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos));
        shadowOf(latestDialog()).clickOnItem(0);
        AlertDialog noFix = latestDialog();
        assertEquals("Нет координат", title(noFix));
        assertEquals("Позвонить 112", noFix.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void call112OpensTheDialer() throws Exception {
        MapActivity map = openMap(false);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos));
        shadowOf(map).clearNextStartedActivities();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:112", dial.getDataString());
    }
}
