/*
 * Tests cover geo objects that travel by SMS. An incoming HLGEO1 text becomes a pending row,
 * raises a notification and is offered on the map. The inbox dialog can add, reject or postpone
 * each object, a marker can be sent to contacts picked from the phone book, and the map creates
 * and deletes markers either through the server or through the offline outbox. The Contacts
 * provider serves the phone book, and the PhoneSmsManager shadow splits texts to send. Database
 * counts, the map's "objects" source and the dialogs are checked after each user step.
 */
package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.Outbox;

/// J28-J31: objects by SMS, the SMS inbox, sending an object, map markers.
public class SmsObjectsJobsTest extends AppTestBase {
    /**
     * The fields are separated by ';': the tag, the type, the latitude, the longitude, then the
     * title, description and author, each UTF-8 text in Base64.
     */
    static final String TOWER = "HLGEO1;tower;55.750000;37.600000;" + b64("Вышка у поля") + ";" + b64("с лестницей") + ";" + b64("Петя");

    /// The phone book: names and numbers, found by number (PhoneLookup) or listed (Phone).
    public static class Contacts extends ContentProvider {
        /**
         * The two numbers are written in different formats. Lookups compare them as exact strings,
         * so "89004445566" only matches itself.
         */
        static final String[][] ROWS = {{"Иван Петров", "+79001112233"}, {"Ольга", "89004445566"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection as its columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // A phone_lookup URI returns only the row whose number equals the last path
                // segment. Any other URI lists every row. For example, a lookup of "+79001112233"
                // yields only Иван Петров.
                if (!uri.getPath().startsWith("/phone_lookup") || row[1].equals(uri.getLastPathSegment())) {
                    // A one-column projection gets the name alone. Any other projection gets name
                    // and number, so it must have two columns, or MatrixCursor.addRow throws
                    // IllegalArgumentException.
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

    static String b64(String s) {
        // NO_WRAP leaves out line breaks, so the encoded text stays inside one ';' field.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /// The map screen opened, its start-up location request refused.
    MapActivity openMapWithoutLocation() {
        MapActivity map = openMap();
        // The map asks for permissions at start-up, and answerPermissions declines them here.
        answerPermissions(map, false);
        return map;
    }

    @Test
    public void j28_objectBySmsIsPendingNotifiedAndOffered() throws Exception {
        MapActivity map = openMapWithoutLocation();
        // The sender is a bare number, so the stored sender_name comes from the author field,
        // Петя.
        receiveSms("+79123456789", TOWER);
        assertEquals(1, count("SELECT COUNT(*) FROM sms_pending"));
        JSONObject pending = Outbox.loadSmsPending(app).get(0);
        assertEquals("Петя", pending.getString("sender_name"));
        assertEquals("+79123456789", pending.getString("sender"));
        assertEquals("Вышка у поля", pending.getString("title"));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Метка по SMS от Петя", notification.extras.getString("android.title"));
        // The notification opens the app with the extra sms=object.
        assertEquals("object", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("sms"));
        // The map hears the broadcast: the inbox count and the offer.
        assertTrue(message(dialog("Добавить метку на карту?")).contains("Название: Вышка у поля"));
        assertEquals("Входящие метки (1)", item(map, R.id.action_sms).getTitle().toString());
    }

    @Test
    public void j28_malformedOrKnownPlaceIsDroppedAndContactNamesTheSender() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // Three malformed texts are sent: one with too few fields, one with a non-numeric latitude
        // and one whose title field is a lone "A". None of them is stored.
        receiveSms("+79001112233", "HLGEO1;tower;55.750000;37.600000;" + b64("Вышка"));
        receiveSms("+79001112233", "HLGEO1;tower;север;37.600000;;;");
        receiveSms("+79001112233", "HLGEO1;tower;55.750000;37.600000;A;;");
        assertEquals(0, count("SELECT COUNT(*) FROM sms_pending"));
        // TOWER arrives from two numbers. The second copy has the same type and place, so it is
        // dropped. The water text is new and is kept, which leaves two rows.
        receiveSms("+79001112233", TOWER);
        receiveSms("+79005550000", TOWER);
        // Without a contact or an author the number names the sender.
        receiveSms("+79005550000", "HLGEO1;water;55.760000;37.610000;;;");
        assertEquals(2, count("SELECT COUNT(*) FROM sms_pending"));
        // The contact name replaces the author Петя for the number in the phone book. The water
        // text has neither a contact nor an author, so its number is used.
        assertEquals("Иван Петров", Outbox.loadSmsPending(app).get(0).getString("sender_name"));
        assertEquals("+79005550000", Outbox.loadSmsPending(app).get(1).getString("sender_name"));
    }

    @Test
    public void j29_inboxAddRejectLater() throws Exception {
        receiveSms("+79123456789", TOWER);
        receiveSms("+79123456789", "HLGEO1;water;55.760000;37.610000;;;" + b64("Петя"));
        receiveSms("+79123456789", "HLGEO1;camp;55.770000;37.620000;" + b64("Лагерь") + ";;" + b64("Петя"));
        MapActivity map = openMapWithoutLocation();
        assertEquals("Входящие метки (3)", item(map, R.id.action_sms).getTitle().toString());
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sms));
        // Opening the inbox asks for RECEIVE_SMS and POST_NOTIFICATIONS together.
        // answerPermissions returns the requested names joined by commas.
        assertEquals("android.permission.RECEIVE_SMS,android.permission.POST_NOTIFICATIONS", answerPermissions(map, true));
        AlertDialog list = dialog("Метки, ожидающие согласия");
        assertEquals(3, list.getListView().getCount());
        shadowOf(list).clickOnItem(0);
        // The neutral button postpones the object, so all three rows stay pending.
        click(dialog("Добавить метку на карту?"), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(3, count("SELECT COUNT(*) FROM sms_pending"));
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sms));
        shadowOf(dialog("Метки, ожидающие согласия")).clickOnItem(0);
        // The negative button rejects the tower. After a 300 ms pause the next pending object, the
        // water, is offered.
        click(dialog("Добавить метку на карту?"), DialogInterface.BUTTON_NEGATIVE);
        // The next one is offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog next = dialog("Добавить метку на карту?");
        assertTrue(message(next).contains("Вода / родник"));
        click(next, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> source(map, "objects").contains("water"));
        assertFalse(source(map, "objects").contains("tower"));
        // Only the accepted water object reaches sms_objects. One reject and one add leave one of
        // the three pending.
        assertEquals(1, count("SELECT COUNT(*) FROM sms_objects"));
        assertEquals("Входящие метки (1)", item(map, R.id.action_sms).getTitle().toString());
        // The added one stays on the map when the screen opens again.
        map.finish();
        // A fresh map screen reloads the accepted object from storage.
        MapActivity again = openMapWithoutLocation();
        waitUntil(() -> source(again, "objects").contains("water"));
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
        // The tap lands on the tower's coordinates and opens its dialog. The positive button there
        // leads to the send form.
        map.mapView.mapGestureDetector.click(new LatLng(55.75, 37.6));
        click(dialog("Вышка у поля"), DialogInterface.BUTTON_POSITIVE);
        return dialog("Отправить метку");
    }

    @Test
    @Config(shadows = PhoneSmsManager.class)
    public void j30_sendObjectBySmsToChosenContacts() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MapActivity map = openMapWithoutLocation();
        receiveSms("+79123456789", TOWER);
        click(dialog("Добавить метку на карту?"), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> source(map, "objects").contains("tower"));
        // A tap on the marker, Отправить по SMS: the sender's name is required.
        click(sendForm(map), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Укажите ваше имя", ShadowToast.getTextOfLatestToast());
        AlertDialog form = sendForm(map);
        ((EditText) ((ViewGroup) shadowOf(form).getView()).getChildAt(1)).setText("Сергей");
        click(form, DialogInterface.BUTTON_POSITIVE);
        // Denying SEND_SMS stops the send with a toast, but the typed name is still kept.
        assertEquals("android.permission.SEND_SMS", answerPermissions(map, false));
        assertEquals("Без разрешения на SMS отправка невозможна", ShadowToast.getTextOfLatestToast());
        // The name is kept for the next time.
        form = sendForm(map);
        assertEquals("Сергей", ((EditText) ((ViewGroup) shadowOf(form).getView()).getChildAt(1)).getText().toString());
        click(form, DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.permission.SEND_SMS", answerPermissions(map, true));
        // SEND_SMS and READ_CONTACTS are asked in turn, each only after the previous one is
        // answered.
        assertEquals("android.permission.READ_CONTACTS", answerPermissions(map, true));
        AlertDialog contacts = dialog("Отправить метку");
        // The list holds the provider's two phone book rows.
        assertEquals(2, contacts.getListView().getCount());
        shadowOf(contacts).clickOnItem(0);
        shadowOf(contacts).clickOnItem(1);
        click(contacts, DialogInterface.BUTTON_POSITIVE);
        toast("Метка передана для отправки по SMS: 2");
        // Both contacts are picked, so two messages go out. The last one goes to Ольга, the second
        // row, which shows they are sent in list order.
        ShadowSmsManager.TextSmsParams last = shadowOf(map.getSystemService(SmsManager.class)).getLastSentTextMessageParams();
        assertEquals("89004445566", last.getDestinationAddress());
        // Outbox.parsePayload turns the HLGEO1 text back into JSON. The author is the name typed
        // in the form, not the original Петя.
        JSONObject sent = Outbox.parsePayload(last.getText());
        assertEquals("tower", sent.getString("type"));
        assertEquals(55.75, sent.getDouble("lat"), 1e-9);
        assertEquals("Вышка у поля", sent.getString("title"));
        assertEquals("с лестницей", sent.getString("description"));
        assertEquals("Сергей", sent.getString("author"));
    }

    @Test
    public void j31_longPressSavesMarkerOnServerTapDeletesIt() throws Exception {
        // The user is signed in, so the new marker is saved straight to the server.
        signUp(app, "hunter@example.org", "Охотник");
        MapActivity map = openMapWithoutLocation();
        map.mapView.mapGestureDetector.longClick(new LatLng(56.1, 38.2));
        AlertDialog form = dialog("Новая метка");
        // The form is a ScrollView holding one layout. Child 0 is the title, the third child of
        // child 2 picks the feeder type, and the third radio button of child 4 picks public
        // visibility. These indexes follow the form's layout.
        ViewGroup layout = (ViewGroup) ((ScrollView) shadowOf(form).getView()).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("Солонец");
        ((ViewGroup) layout.getChildAt(2)).getChildAt(2).performClick();
        ((RadioButton) ((ViewGroup) layout.getChildAt(4)).getChildAt(2)).performClick();
        click(form, DialogInterface.BUTTON_POSITIVE);
        toast("Метка сохранена");
        // A sync from 0 returns every object on the server, and this one is the only one.
        JSONObject onServer = ApiClient.request(app, "sync", "since", 0L).getJSONArray("objects").getJSONObject(0);
        assertEquals("feeder", onServer.getString("type"));
        assertEquals("public", onServer.getString("visibility"));
        // It comes back on sync and stays on the map.
        assertEquals(1, count("SELECT COUNT(*) FROM geo_objects"));
        // The save went through directly, so the outbox holds nothing.
        assertEquals(0, count("SELECT COUNT(*) FROM outbox"));
        waitUntil(() -> source(map, "objects").contains("Солонец"));
        map.mapView.mapGestureDetector.click(new LatLng(56.1, 38.2));
        // The user owns this marker, so the negative button deletes it both on the server and
        // locally.
        click(dialog("Солонец"), DialogInterface.BUTTON_NEGATIVE);
        toast("Метка удалена");
        assertEquals(0, ApiClient.request(app, "sync", "since", 0L).getJSONArray("objects").length());
        assertEquals(0, count("SELECT COUNT(*) FROM geo_objects"));
        waitUntil(() -> !source(map, "objects").contains("Солонец"));
        // Another hunter's public marker comes with a refresh; it is not offered for deletion.
        String other = otherUser("b@example.org", "Сосед");
        call(other, "object_save", "uid", "b1", "type", "camp", "lat", 56.0, "lon", 38.0, "title", "Лагерь соседа", "visibility", "public");
        // Subscribing to the other hunter makes their public marker arrive with the border
        // refresh.
        subscribe("b@example.org");
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_borders));
        waitUntil(() -> source(map, "objects").contains("Лагерь соседа"));
        map.mapView.mapGestureDetector.click(new LatLng(56.0, 38.0));
        // This marker belongs to someone else, so its delete button is hidden.
        assertEquals(View.GONE, dialog("Лагерь соседа").getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void j31_guestMarkerStaysQueuedUntilDeleted() throws Exception {
        MapActivity map = openMapWithoutLocation();
        map.mapView.mapGestureDetector.longClick(new LatLng(56.1, 38.2));
        // The user is a guest, so the default marker is saved and queued in the outbox as
        // object_save.
        click(dialog("Новая метка"), DialogInterface.BUTTON_POSITIVE);
        toast("Метка сохранена");
        assertEquals(1, count("SELECT COUNT(*) FROM outbox WHERE action = 'object_save'"));
        waitUntil(() -> source(map, "objects").contains("burrow"));
        // A tap away from it is no tap on it.
        map.mapView.mapGestureDetector.click(new LatLng(20.0, 10.0));
        // dialog() without a title is checked as the latest dialog. The tap far from every marker
        // opened nothing new, so it is not showing.
        assertFalse(dialog().isShowing());
        map.mapView.mapGestureDetector.click(new LatLng(56.1, 38.2));
        click(dialog("Нора"), DialogInterface.BUTTON_NEGATIVE);
        // Deleting the queued marker removes its outbox entry, so the outbox ends up empty.
        waitUntil(() -> count("SELECT COUNT(*) FROM outbox") == 0);
        waitUntil(() -> !source(map, "objects").contains("burrow"));
    }
}
