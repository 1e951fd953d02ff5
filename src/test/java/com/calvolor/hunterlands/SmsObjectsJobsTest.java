package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.HuntersDatabase;
import unnamed.LocationStore;

/// J28-J31: objects by SMS, the SMS inbox, sending an object, map markers.
public class SmsObjectsJobsTest extends AppTestBase {
    static final String TOWER = "HLGEO1;tower;55.750000;37.600000;" + b64("Вышка у поля") + ";" + b64("с лестницей") + ";" + b64("Петя");

    /// The phone book: names and numbers, found by number (PhoneLookup) or listed (Phone).
    public static class Contacts extends ContentProvider {
        static final String[][] ROWS = {{"Иван Петров", "+79001112233"}, {"Ольга", "89004445566"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                if (!uri.getPath().startsWith("/phone_lookup") || row[1].equals(uri.getLastPathSegment())) {
                    cursor.addRow(projection.length == 1 ? new Object[]{row[0]} : row);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /// A GSM SMS-DELIVER PDU from the number, the text in UCS-2.
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        out.writeBytes(new byte[]{0, 4, (byte) digits.length(), (byte) 0x91});
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.writeBytes(new byte[]{0, 8, 0x62, 0x21, 0x61, 0x21, 0, 0, 0});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.writeBytes(body);
        return out.toByteArray();
    }

    /// The SMS as the phone delivers it, in parts of up to 60 characters.
    void receiveSms(String from, String text) {
        Object[] pdus = new Object[(text.length() + 59) / 60];
        for (int i = 0; i < pdus.length; i++) {
            pdus[i] = pdu(from, text.substring(i * 60, Math.min(text.length(), i * 60 + 60)));
        }
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", pdus).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    long count(String sql) {
        return HuntersDatabase.queryLong(HuntersDatabase.getDatabase(app), sql);
    }

    /// The user answers the permission request the screen shows; gives the permissions asked for.
    String answerPermissions(Activity activity, boolean grant) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? 0 : -1);
        if (grant) shadowOf(app).grantPermissions(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", names);
    }

    /// The map screens opened, their work finished at the end of the test.
    final ArrayList<MapActivity> maps = new ArrayList<>();

    @After
    public void finishMaps() throws InterruptedException {
        for (MapActivity map : maps) {
            map.executor.shutdown();
            map.executor.awaitTermination(20, TimeUnit.SECONDS);
        }
    }

    /// The map screen opened, its start-up location request refused.
    MapActivity startMap() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        maps.add(map);
        waitUntil(() -> map.style != null && count("SELECT COUNT(*) FROM border_groups") > 0);
        answerPermissions(map, false);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return map;
    }

    /// The latest dialog once it shows the title.
    static AlertDialog dialog(String title) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String smsTitle(MapActivity map) {
        Menu menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);
        map.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_sms).getTitle().toString();
    }

    String objectsLayer(MapActivity map) {
        return map.style.h("objects").getGeoJson();
    }

    @Test
    public void j28_objectBySmsIsPendingNotifiedAndOffered() throws Exception {
        MapActivity map = startMap();
        receiveSms("+79123456789", TOWER);
        assertEquals(1, count("SELECT COUNT(*) FROM sms_pending"));
        JSONObject pending = AnalyticsTracker.loadTrackList(app).get(0);
        assertEquals("Петя", pending.getString("sender_name"));
        assertEquals("+79123456789", pending.getString("sender"));
        assertEquals("Вышка у поля", pending.getString("title"));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Метка по SMS от Петя", notification.extras.getString("android.title"));
        assertEquals("object", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("sms"));
        // The map hears the broadcast: the inbox count and the offer.
        assertTrue(shadowOf(dialog("Добавить метку на карту?")).getMessage().toString().contains("Название: Вышка у поля"));
        assertEquals("Входящие метки (1)", smsTitle(map));
    }

    @Test
    public void j28_malformedOrKnownPlaceIsDroppedAndContactNamesTheSender() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        receiveSms("+79001112233", "HLGEO1;tower;55.750000;37.600000;" + b64("Вышка"));
        receiveSms("+79001112233", "HLGEO1;tower;север;37.600000;;;");
        receiveSms("+79001112233", "HLGEO1;tower;55.750000;37.600000;A;;");
        assertEquals(0, count("SELECT COUNT(*) FROM sms_pending"));
        receiveSms("+79001112233", TOWER);
        receiveSms("+79005550000", TOWER);
        // Without a contact or an author the number names the sender.
        receiveSms("+79005550000", "HLGEO1;water;55.760000;37.610000;;;");
        assertEquals(2, count("SELECT COUNT(*) FROM sms_pending"));
        assertEquals("Иван Петров", AnalyticsTracker.loadTrackList(app).get(0).getString("sender_name"));
        assertEquals("+79005550000", AnalyticsTracker.loadTrackList(app).get(1).getString("sender_name"));
    }

    @Test
    public void j29_inboxAddRejectLater() throws Exception {
        receiveSms("+79123456789", TOWER);
        receiveSms("+79123456789", "HLGEO1;water;55.760000;37.610000;;;" + b64("Петя"));
        receiveSms("+79123456789", "HLGEO1;camp;55.770000;37.620000;" + b64("Лагерь") + ";;" + b64("Петя"));
        MapActivity map = startMap();
        assertEquals("Входящие метки (3)", smsTitle(map));
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sms));
        assertEquals("android.permission.RECEIVE_SMS,android.permission.POST_NOTIFICATIONS", answerPermissions(map, true));
        AlertDialog list = dialog("Метки, ожидающие согласия");
        assertEquals(3, list.getListView().getCount());
        shadowOf(list).clickOnItem(0);
        click(dialog("Добавить метку на карту?"), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(3, count("SELECT COUNT(*) FROM sms_pending"));
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sms));
        shadowOf(dialog("Метки, ожидающие согласия")).clickOnItem(0);
        click(dialog("Добавить метку на карту?"), DialogInterface.BUTTON_NEGATIVE);
        // The next one is offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog next = dialog("Добавить метку на карту?");
        assertTrue(shadowOf(next).getMessage().toString().contains("Вода / родник"));
        click(next, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> objectsLayer(map).contains("water"));
        assertFalse(objectsLayer(map).contains("tower"));
        assertEquals(1, count("SELECT COUNT(*) FROM sms_objects"));
        assertEquals("Входящие метки (1)", smsTitle(map));
        // The added one stays on the map when the screen opens again.
        map.finish();
        MapActivity again = startMap();
        waitUntil(() -> objectsLayer(again).contains("water"));
    }

    /// Splitting a text into SMS parts asks the phone's SMS service, which Robolectric lacks, for
    /// the subscription; here it is subscription 1.
    @Implements(SmsManager.class)
    public static class PhoneSmsManager extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            return SmsMessage.fragmentText(text, 1);
        }
    }

    AlertDialog sendForm(MapActivity map) {
        map.mapView.p.click(new LatLng(55.75, 37.6));
        click(dialog("Вышка у поля"), DialogInterface.BUTTON_POSITIVE);
        return dialog("Отправить метку");
    }

    @Test
    @Config(shadows = PhoneSmsManager.class)
    public void j30_sendObjectBySmsToChosenContacts() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MapActivity map = startMap();
        receiveSms("+79123456789", TOWER);
        click(dialog("Добавить метку на карту?"), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> objectsLayer(map).contains("tower"));
        // A tap on the marker, Отправить по SMS: the sender's name is required.
        click(sendForm(map), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Укажите ваше имя", ShadowToast.getTextOfLatestToast());
        AlertDialog form = sendForm(map);
        ((EditText) ((ViewGroup) shadowOf(form).getView()).getChildAt(1)).setText("Сергей");
        click(form, DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.permission.SEND_SMS", answerPermissions(map, false));
        assertEquals("Без разрешения на SMS отправка невозможна", ShadowToast.getTextOfLatestToast());
        // The name is kept for the next time.
        form = sendForm(map);
        assertEquals("Сергей", ((EditText) ((ViewGroup) shadowOf(form).getView()).getChildAt(1)).getText().toString());
        click(form, DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.permission.SEND_SMS", answerPermissions(map, true));
        assertEquals("android.permission.READ_CONTACTS", answerPermissions(map, true));
        AlertDialog contacts = dialog("Отправить метку");
        assertEquals(2, contacts.getListView().getCount());
        shadowOf(contacts).clickOnItem(0);
        shadowOf(contacts).clickOnItem(1);
        click(contacts, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Метка передана для отправки по SMS: 2".equals(ShadowToast.getTextOfLatestToast()));
        ShadowSmsManager.TextSmsParams last = shadowOf(map.getSystemService(SmsManager.class)).getLastSentTextMessageParams();
        assertEquals("89004445566", last.getDestinationAddress());
        JSONObject sent = AnalyticsTracker.parsePayload(last.getText());
        assertEquals("tower", sent.getString("type"));
        assertEquals(55.75, sent.getDouble("lat"), 1e-9);
        assertEquals("Вышка у поля", sent.getString("title"));
        assertEquals("с лестницей", sent.getString("description"));
        assertEquals("Сергей", sent.getString("author"));
    }

    @Test
    public void j31_longPressSavesMarkerOnServerTapDeletesIt() throws Exception {
        signUp(app, "hunter@example.org", "Охотник");
        MapActivity map = startMap();
        map.mapView.p.longClick(new LatLng(56.1, 38.2));
        AlertDialog form = dialog("Новая метка");
        ViewGroup layout = (ViewGroup) ((ScrollView) shadowOf(form).getView()).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("Солонец");
        ((ViewGroup) layout.getChildAt(2)).getChildAt(2).performClick();
        ((RadioButton) ((ViewGroup) layout.getChildAt(4)).getChildAt(2)).performClick();
        click(form, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Метка сохранена".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject onServer = ApiClient.request(app, "sync", "since", 0L).getJSONArray("objects").getJSONObject(0);
        assertEquals("feeder", onServer.getString("type"));
        assertEquals("public", onServer.getString("visibility"));
        // It comes back on sync and stays on the map.
        assertEquals(1, count("SELECT COUNT(*) FROM geo_objects"));
        assertEquals(0, count("SELECT COUNT(*) FROM outbox"));
        waitUntil(() -> objectsLayer(map).contains("Солонец"));
        map.mapView.p.click(new LatLng(56.1, 38.2));
        click(dialog("Солонец"), DialogInterface.BUTTON_NEGATIVE);
        waitUntil(() -> "Метка удалена".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ApiClient.request(app, "sync", "since", 0L).getJSONArray("objects").length());
        assertEquals(0, count("SELECT COUNT(*) FROM geo_objects"));
        waitUntil(() -> !objectsLayer(map).contains("Солонец"));
        // Another hunter's public marker comes with a refresh; it is not offered for deletion.
        String other = ApiClient.request(app, "register", "email", "b@example.org", "password", "secret1", "device", "test", "name", "Сосед").getString("token");
        ApiClient.fetchJson(other, server.url() + "/api/object_save", "POST", LocationStore.buildJsonObject(
                "uid", "b1", "type", "camp", "lat", 56.0, "lon", 38.0, "title", "Лагерь соседа", "visibility", "public"));
        server.setSubscription("b@example.org", System.currentTimeMillis() + 86_400_000L);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        waitUntil(() -> objectsLayer(map).contains("Лагерь соседа"));
        map.mapView.p.click(new LatLng(56.0, 38.0));
        assertEquals(View.GONE, dialog("Лагерь соседа").getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void j31_guestMarkerStaysQueuedUntilDeleted() throws Exception {
        MapActivity map = startMap();
        map.mapView.p.longClick(new LatLng(56.1, 38.2));
        click(dialog("Новая метка"), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Метка сохранена".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("SELECT COUNT(*) FROM outbox WHERE action = 'object_save'"));
        waitUntil(() -> objectsLayer(map).contains("burrow"));
        // A tap away from it is no tap on it.
        map.mapView.p.click(new LatLng(20.0, 10.0));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        map.mapView.p.click(new LatLng(56.1, 38.2));
        click(dialog("Нора"), DialogInterface.BUTTON_NEGATIVE);
        waitUntil(() -> count("SELECT COUNT(*) FROM outbox") == 0);
        waitUntil(() -> !objectsLayer(map).contains("burrow"));
    }
}
