/*
 * Drives the SOS features end to end under Robolectric against a local test server. Each test
 * signs in, sets server state (subscriptions, positions, SMS numbers, another user's events) and
 * then works the real map, SOS screen, alarm screen, duty service and stores, checking both the UI
 * and the server or local database. openMap and raiseSos give the common path of signing in and
 * sending from the map's confirmation form; petr, petrRaises and storedEventThenOffline prepare a
 * second subscribed user and that user's events. Tests that start activities or services add their
 * executors to the base class list and wait on conditions rather than fixed delays.
 */
package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSmsManager;

import unnamed.ApiClient;
import unnamed.LocationStore;
import unnamed.Outbox;
import unnamed.OutboxRecord;
import unnamed.SosAlarm;
import unnamed.SosEventStore;

/// J21-J27: raising an SOS from the map (online, by SMS, refused, queued), the SOS list and log, the
/// event screen, the duty service, the alarm screen, SOS by SMS and dialling 112.
public class SosJobsTest extends AppTestBase {
    /**
     * Email of the signed-in user; the server's setLocation and setSubscription calls below are
     * keyed by it.
     */
    static final String EMAIL = "ivan@example.ru";
    /**
     * The form and header expect these printed with six decimals, as "55.690000, 37.600000"; the
     * SMS test expects group 2's number, so the point must stay inside that border.
     */
    static final double LAT = 55.69, LON = 37.60; // inside the border of group 2 («Южное»)

    /// Signs in (with a subscription when asked); the map opens once the borders are stored.
    MapActivity openMap(boolean subscribed) throws Exception {
        // Sign-up comes first because subscribe and the location sync act on this account.
        signUp(app, EMAIL, "Иван");
        if (subscribed) {
            subscribe(EMAIL);
            LocationStore.getInstance(app).syncData();
        }
        // SEND_SMS is granted along with location so the SMS fallback can reach SmsManager.
        grantLocation(Manifest.permission.SEND_SMS);
        return openMap();
    }

    /// Picks the kind and sends from the confirmation form with a note.
    void raiseSos(MapActivity map, int kind, String expectedTitle) {
        // The menu handler is called directly with a fake item instead of tapping the toolbar.
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos));
        AlertDialog kinds = dialog();
        assertEquals("SOS — что случилось?", title(kinds));
        // kind is the item index in the kinds list: 0 gives the injury title and 3 the "help"
        // title, as the callers show.
        shadowOf(kinds).clickOnItem(kind);
        AlertDialog form = dialog();
        assertEquals(expectedTitle, title(form));
        View view = shadowOf(form).getView();
        // The form echoes map.lastLocation set by the caller; the "± 5 м" part comes from the
        // accuracy that fix() gives.
        assertEquals("Ваши координаты: 55.690000, 37.600000 ± 5 м", views(view, TextView.class).get(0).getText().toString());
        // This note is the one the online test reads back from the server and the queued test
        // reads after replay.
        views(view, EditText.class).get(0).setText("сломал ногу");
        click(form, DialogInterface.BUTTON_POSITIVE);
        // Waits until a result dialog titled "SOS …" replaces the form, which covers both the sent
        // and the not-sent outcomes.
        waitUntil(() -> title(dialog()).startsWith("SOS "));
    }

    @Test
    public void sosWithoutSubscriptionOffersOnly112() throws Exception {
        // Without a subscription the SOS item must lead to the 112 offer, not to the list of
        // kinds.
        MapActivity map = openMap(false);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos));
        AlertDialog info = dialog();
        assertEquals("SOS", title(info));
        assertTrue(message(info).contains("с действующей подпиской"));
        assertEquals("Позвонить 112", info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void sosIsSentOnlineAndOpensTheChat() throws Exception {
        // A second user placed 0.01° north, about 1.1 km away, is the one nearby hunter counted in
        // the result message.
        String petr = otherUser("petr@example.ru", "Пётр");
        server.setLocation("petr@example.ru", LAT + 0.01, LON);
        MapActivity map = openMap(true);
        map.lastLocation = fix(LAT, LON);
        raiseSos(map, 0, "Отправить SOS: Травма?");
        AlertDialog result = dialog();
        assertEquals("SOS отправлен", title(result));
        assertEquals("Сигнал отправлен. Его получили охотников поблизости: 1", message(result));
        // An online send leaves nothing queued in the outbox.
        assertEquals(0, count("SELECT COUNT(*) FROM outbox"));
        // The other user's poll proves the server stored the typed note and the kind code for
        // index 0.
        JSONObject polled = call(petr, "sos_poll").getJSONArray("events").getJSONObject(0);
        assertEquals("сломал ногу", polled.getString("note"));
        assertEquals("injury", polled.getString("kind"));

        // Earlier starts are cleared so the next started activity is the one the result button
        // opens.
        shadowOf(map).clearNextStartedActivities();
        click(result, DialogInterface.BUTTON_POSITIVE);
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(SosActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens on the id the server gave the event.
        assertEquals(polled.getLong("id"), chat.getLongExtra("event_id", 0));
    }

    @Test
    public void sosGoesBySmsToTheGroupOfTheBorderWhenTheServerIsUnreachable() throws Exception {
        // Two groups get numbers; the SMS must go to group 2 because the point lies inside that
        // border.
        server.setSmsNumber(1, "+79990000001");
        server.setSmsNumber(2, "+79990000002");
        MapActivity map = openMap(true);
        map.lastLocation = fix(LAT, LON);
        // Stopping the server after the map opened forces the SMS path, with borders and numbers
        // already known on the phone.
        server.stop();
        raiseSos(map, 3, "Отправить SOS: Требуется помощь?");
        AlertDialog result = dialog();
        assertEquals("SOS отправлен", title(result));
        assertTrue(message(result).startsWith("Интернета нет — сигнал отправлен по SMS"));
        ShadowSmsManager.TextSmsParams sms = shadowOf(map.getSystemService(SmsManager.class)).getLastSentTextMessageParams();
        assertEquals("+79990000002", sms.getDestinationAddress());
        // The SMS path still queues sos_create for later delivery, and the SMS carries that queued
        // action's uid.
        OutboxRecord queued = Outbox.getQueuedActions(app, "sos", false).get(0);
        assertEquals("sos_create", queued.action);
        String uid = queued.uid;
        // Expected text is HLSOS;kind;lat;lon;ten-digit time;uid, with coordinates at six
        // decimals.
        assertTrue(sms.getText(), sms.getText().matches("HLSOS;help;55\\.690000;37\\.600000;\\d{10};" + uid));
    }

    @Test
    public void sosWithoutFixOffers112WhichOpensTheDialer() throws Exception {
        MapActivity map = openMap(true);
        map.lastLocation = null;
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos));
        // With no fix, picking any kind leads to the 112 offer instead of the confirmation form.
        shadowOf(dialog()).clickOnItem(0);
        AlertDialog noFix = dialog();
        assertEquals("Нет координат", title(noFix));
        assertEquals("Позвонить 112", noFix.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        shadowOf(map).clearNextStartedActivities();
        click(noFix, DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with tel:112 opens the dialer with the number filled in, without placing the
        // call.
        assertEquals("tel:112", dial.getDataString());
    }

    /// Пётр (subscribed) raises an SOS at the point; returns the event id.
    long petrRaises(String petr, String kind) throws Exception {
        // A fresh random uid each call makes the server create a new event every time.
        return call(petr, "sos_create", "uid", UUID.randomUUID().toString(), "kind", kind, "lat", LAT, "lon", LON,
                "note", "у дороги").getJSONObject("event").getLong("id");
    }

    /**
     * Creates the second user with a subscription and returns the token that call() needs.
     */
    String petr() throws Exception {
        String token = otherUser("petr@example.ru", "Пётр");
        subscribe("petr@example.ru");
        return token;
    }

    @Test
    public void sosListShowsEventsWithStateAndTheLog() throws Exception {
        String petr = petr();
        // This event is raised before the signed-in user exists or has a position; the next one
        // after both.
        long open = petrRaises(petr, "injury");
        signUp(app, EMAIL, "Иван");
        server.setLocation(EMAIL, LAT, LON);
        long closed = petrRaises(petr, "help");
        // Closing the second event on the server gives the list one open and one closed entry.
        call(petr, "sos_close", "event_id", closed, "lat", LAT, "lon", LON, "note", "нашёлся");
        grantLocation(Manifest.permission.SEND_SMS);
        MapActivity map = openMap();
        // The map's sync must store both events locally before the list is opened.
        waitUntil(() -> count("SELECT COUNT(*) FROM sos_events") == 2);
        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos_list));
        waitUntil(() -> title(dialog()).equals("Сигналы SOS"));
        AlertDialog list = dialog();
        CharSequence[] items = shadowOf(list).getItems();
        assertEquals(2, items.length);
        // Open events show 🆘 and closed ones ✅, followed by kind, name and a newline.
        assertTrue(items[0].toString(), items[0].toString().startsWith("🆘 Травма — Пётр\n"));
        assertTrue(items[1].toString(), items[1].toString().startsWith("✅ Требуется помощь — Пётр\n"));
        shadowOf(map).clearNextStartedActivities();
        // Tapping the open event opens its chat with the event id.
        shadowOf(list).clickOnItem(0);
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(SosActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(open, chat.getLongExtra("event_id", 0));

        map.onOptionsItemSelected(new RoboMenuItem(R.id.action_sos_list));
        // Waits for a new list dialog, not the one shown before.
        waitUntil(() -> dialog() != list && title(dialog()).equals("Сигналы SOS"));
        // The list's positive button opens the log.
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog log = dialog();
        assertEquals("Журнал SOS", title(log));
        String lines = String.join("\n", shadowOf(log).getItems());
        // Each event gets a received line in the log, the closed one included.
        assertTrue(lines, lines.contains(" #" + open + " received — Травма — Пётр"));
        assertTrue(lines, lines.contains(" #" + closed + " received — Требуется помощь — Пётр"));
        // only the open event raised the alarm
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> n.extras.getString(Notification.EXTRA_TITLE).startsWith("SOS: ")).count());
    }

    /**
     * Joins each child's text with a newline; every child must be a TextView or the cast throws.
     */
    static String texts(ViewGroup group) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) text.append(((TextView) group.getChildAt(i)).getText()).append('\n');
        return text.toString();
    }

    @Test
    public void sosEventScreenShowsPeopleAndMessagesSendsClosesAndShowsTheMap() throws Exception {
        String petr = petr();
        signUp(app, EMAIL, "Иван");
        // The signed-in user is placed 0.01° north on the server, and feed below puts the phone at
        // the same point.
        server.setLocation(EMAIL, LAT + 0.01, LON);
        long id = petrRaises(petr, "injury");
        call(petr, "sos_message_send", "event_id", id, "text", "Жду у дороги");
        grantLocation();
        feed(fix(LAT + 0.01, LON));
        SosActivity screen = Robolectric.buildActivity(SosActivity.class, new Intent(app, SosActivity.class).putExtra("event_id", id)).setup().get();
        executors.add(screen.executor);
        waitUntil(() -> screen.participants != null);
        String header = screen.headerView.getText().toString();
        assertTrue(header, header.startsWith("🆘 Травма — Пётр\n"));
        // Worked number: 0.01° of latitude is about 111.2 km × 0.01 ≈ 1112 m, shown as 1.1 km in
        // the header and 1112 m beside the name.
        assertTrue(header, header.contains("55.690000, 37.600000\nДо места: 1.1 км\nу дороги"));
        assertEquals("Приняли 0 из 1: Иван … (1112 м)", screen.peopleView.getText().toString());
        assertTrue(texts(screen.messagesLayout).contains("  Пётр: Жду у дороги\n"));

        EditText input = screen.findViewById(R.id.sos_input);
        input.setText("Выхожу к вам");
        screen.findViewById(R.id.sos_send).performClick();
        waitUntil(() -> texts(screen.messagesLayout).endsWith("Иван: Выхожу к вам\n"));
        // The message went out online, so nothing waits in the outbox.
        assertEquals(0, count("SELECT COUNT(*) FROM outbox"));

        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.sos_map).performClick();
        Intent toMap = shadowOf(screen).getNextStartedActivity();
        // The map is given the screen's intent through newIntent and must centre on the event
        // point at zoom 14.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().newIntent(toMap).get();
        executors.add(map.executor);
        assertEquals(LAT, map.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(LON, map.map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(14, map.map.getCameraPosition().zoom, 0);

        screen.findViewById(R.id.sos_close).performClick();
        AlertDialog close = dialog();
        assertEquals("Закрыть сигнал SOS?", title(close));
        ((EditText) shadowOf(close).getView()).setText("всё в порядке");
        click(close, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> screen.headerView.getText().toString().startsWith("✅ "));
        assertTrue(screen.headerView.getText().toString().endsWith("\nСигнал закрыт: всё в порядке"));
        // Once closed, the input row is hidden so no more messages can be sent.
        assertEquals(View.GONE, screen.findViewById(R.id.sos_input_row).getVisibility());
        // The server's status confirms the close reached it, not only the screen.
        assertEquals("closed", call(petr, "sos_event", "event_id", id).getJSONObject("event").getString("status"));
    }

    @Test
    public void dutyServicePollsWithTheLastFixAndRaisesTheAlarm() throws Exception {
        long id = petrRaises(petr(), "injury");
        signUp(app, EMAIL, "Иван");
        grantLocation();
        feed(fix(LAT + 0.01, LON));
        // startCommand(0, 1) delivers one start with no flags and start id 1.
        SosService service = Robolectric.buildService(SosService.class).create().startCommand(0, 1).get();
        executors.add(service.executor);
        Notification duty = shadowOf(service).getLastForegroundNotification();
        assertEquals("Дежурная служба SOS", duty.extras.getString(Notification.EXTRA_TITLE));
        // The service polls on its own; the test waits for it to start the alarm activity.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(SosAlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(id, alarm.getLongExtra("event_id", 0));
        // The polled event is stored open and not yet acknowledged.
        assertEquals(1, count("SELECT COUNT(*) FROM sos_events WHERE status = 'open' AND acknowledged = 0"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("SOS: Травма", shadowOf(manager).getNotification(SosAlarm.notificationId(id)).extras.getString(Notification.EXTRA_TITLE));
        // With duty on and a session present the service keeps running.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void dutyServiceStopsItselfWhenOffOrSignedOut() throws Exception {
        signUp(app, EMAIL, "Иван");
        grantLocation();
        // With sos_duty false the service must stop itself straight after the start command.
        settings().edit().putBoolean("sos_duty", false).commit();
        SosService off = Robolectric.buildService(SosService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(off).isStoppedBySelf());

        settings().edit().putBoolean("sos_duty", true).commit();
        SosService on = Robolectric.buildService(SosService.class).create().startCommand(0, 1).get();
        executors.add(on.executor);
        idle();
        // Waiting on an empty task makes sure earlier executor tasks have run before checking the
        // service still runs.
        on.executor.submit(() -> { }).get();
        assertFalse(shadowOf(on).isStoppedBySelf());
        // Removing the token signs the user out.
        session().edit().remove("token").commit();
        // Moving the main looper on 61 seconds lets delayed work posted there run; after that the
        // service must stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(() -> shadowOf(on).isStoppedBySelf());
    }

    @Test
    public void alarmScreenAcknowledgesAndMovesToTheNextEvent() throws Exception {
        String petr = petr();
        signUp(app, EMAIL, "Иван");
        server.setLocation(EMAIL, LAT, LON);
        long first = petrRaises(petr, "injury");
        long second = petrRaises(petr, "gunshot");
        // Passing the polled events to alert starts the alarm activity for the first of them.
        SosAlarm.alert(app, SosEventStore.pollEvents(app, null));
        SosAlarmActivity alarm = Robolectric.buildActivity(SosAlarmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(first, alarm.eventId);
        assertTrue(alarm.messageView.getText().toString().matches("(?s)Травма\n\nПётр, \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d\n55\\.690000, 37\\.600000\n\nу дороги\n\nНужна помощь\\. Подтвердите, что приняли сигнал\\."));
        // Back is swallowed: the alarm stays until accepted.
        alarm.onBackPressed();
        assertFalse(alarm.isFinishing());

        // The first button in the window is the accept button.
        Button accept = views(alarm.getWindow().getDecorView(), Button.class).get(0);
        // Accepting marks the event acknowledged, cancels its notification and shows the next
        // event.
        accept.performClick();
        assertEquals(second, alarm.eventId);
        assertTrue(alarm.messageView.getText().toString().startsWith("Огнестрельное ранение\n"));
        assertEquals(1, count("SELECT COUNT(*) FROM sos_events WHERE id = ? AND acknowledged = 1", String.valueOf(first)));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNull(shadowOf(manager).getNotification(SosAlarm.notificationId(first)));
        assertNotNull(shadowOf(manager).getNotification(SosAlarm.notificationId(second)));
        // Accepting the last event finishes the screen.
        accept.performClick();
        assertTrue(alarm.isFinishing());
        // The acknowledgement goes out through the outbox; once it is empty the server has it.
        waitUntil(() -> count("SELECT COUNT(*) FROM outbox") == 0);
        JSONArray people = call(petr, "sos_event", "event_id", first).getJSONArray("people");
        assertTrue(people.toString(), people.getJSONObject(1).getBoolean("acknowledged"));
        assertEquals("Иван", people.getJSONObject(1).getString("name"));
    }

    @Test
    public void smsSosFromTheGroupNumberIsStoredOnceAndAlarmed() throws Exception {
        // Only group 1's number is set, so messages from other numbers must be ignored.
        server.setSmsNumber(1, "+79161234567");
        signUp(app, EMAIL, "Иван");
        // Incoming form is HLSOS#id;kind;lat;lon;seconds !name; the seconds are stored as
        // milliseconds, 1700000000 → 1700000000000.
        String text = "HLSOS#500;injury;55.690000;37.600000;1700000000 !Пётр";
        receiveSms("+79161234567", text);
        JSONObject event = SosEventStore.loadEvent(app, 500);
        assertEquals("Пётр", event.getString("user_name"));
        assertEquals(1700000000000L, event.getLong("happened_at"));
        assertFalse(event.getBoolean("acknowledged"));
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(SosAlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(500, alarm.getLongExtra("event_id", 0));

        // Repeating the text, and a second id from the same number, must still leave one stored
        // event and one received line.
        receiveSms("+79161234567", text);
        receiveSms("+79161234567", "HLSOS#502;fire;55.690000;37.600000;1700000000 !Пётр");
        assertEquals(1, count("SELECT COUNT(*) FROM sos_events"));
        assertEquals(1, count("SELECT COUNT(*) FROM sos_log WHERE event_id = 500 AND action = 'received'"));

        shadowOf(app).clearNextStartedActivities();
        // An unknown sender's message stores nothing and starts no alarm.
        receiveSms("+79160000000", "HLSOS#501;injury;55.690000;37.600000;1700000000 !Пётр");
        assertNull(SosEventStore.loadEvent(app, 501));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sosRefusedByTheServerIsNotKeptAndShowsTheReason() throws Exception {
        MapActivity map = openMap(true);
        // The subscription is ended on the server after the map opened, so the kinds are still
        // offered but the server refuses the send.
        server.setSubscription(EMAIL, 0);
        map.lastLocation = fix(LAT, LON);
        raiseSos(map, 0, "Отправить SOS: Травма?");
        assertEquals("SOS не отправлен", title(dialog()));
        assertTrue(message(dialog()).startsWith("Сигнал не отправлен: Сигнал SOS через сервер доступен по подписке"));
        // A refused send is not queued; the refusal is logged once as an error.
        assertEquals(0, count("SELECT COUNT(*) FROM outbox"));
        assertEquals(1, count("SELECT COUNT(*) FROM sos_log WHERE action = 'error'"));
    }

    @Test
    public void sosQueuedOfflineWithoutSmsNumberIsSentLaterByTheDutyService() throws Exception {
        MapActivity map = openMap(true);
        map.lastLocation = fix(LAT, LON);
        // Offline with no SMS number set for the area, the send can only be queued.
        offline();
        raiseSos(map, 0, "Отправить SOS: Травма?");
        assertEquals("SOS не отправлен", title(dialog()));
        assertTrue(message(dialog()).contains("номер для SMS-сигналов в этой местности не задан"));
        String uid = Outbox.getQueuedActions(app, "sos", false).get(0).uid;

        online();
        // Starting the duty service once back online sends the queued sos_create.
        SosService service = Robolectric.buildService(SosService.class).create().startCommand(0, 1).get();
        executors.add(service.executor);
        waitUntil(() -> count("SELECT COUNT(*) FROM outbox") == 0);
        JSONObject event = ApiClient.request(app, "sos_poll", new JSONObject()).getJSONArray("events").getJSONObject(0);
        // The server's event carries the queued uid, so the replay kept it.
        assertEquals(uid, event.getString("uid"));
        assertEquals("сломал ногу", event.getString("note"));
    }

    /// Пётр raises an injury SOS near Иван, Иван's phone stores it, then the server goes away.
    private long storedEventThenOffline() throws Exception {
        String petr = petr();
        signUp(app, EMAIL, "Иван");
        server.setLocation(EMAIL, LAT, LON);
        long id = petrRaises(petr, "injury");
        // Polling while online stores the event locally before the server stops.
        SosEventStore.pollEvents(app, null);
        server.stop();
        return id;
    }

    @Test
    public void sosEventScreenOfflineShowsTheStoredEventAndKeepsTheMessage() throws Exception {
        long id = storedEventThenOffline();
        SosActivity screen = Robolectric.buildActivity(SosActivity.class, new Intent(app, SosActivity.class).putExtra("event_id", id)).setup().get();
        executors.add(screen.executor);
        // Any people text means loading ended; offline it is the saved-data notice.
        waitUntil(() -> screen.peopleView.getText().length() > 0);
        assertEquals("Нет связи — показано сохранённое", screen.peopleView.getText().toString());
        assertTrue(screen.headerView.getText().toString().startsWith("🆘 Травма — Пётр\n"));
        ((EditText) screen.findViewById(R.id.sos_input)).setText("Иду");
        screen.findViewById(R.id.sos_send).performClick();
        // The offline message is shown with an hourglass and queued as sos_message_send.
        waitUntil(() -> texts(screen.messagesLayout).endsWith("Иван: Иду  ⏳\n"));
        assertEquals("sos_message_send", Outbox.getQueuedActions(app, "sos", false).get(0).action);
    }

    @Test
    public void dutyServiceOfflineSaysSoAndAlarmsTheStoredEvents() throws Exception {
        long id = storedEventThenOffline();
        grantLocation();
        SosService service = Robolectric.buildService(SosService.class).create().startCommand(0, 1).get();
        executors.add(service.executor);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(id, shadowOf(app).getNextStartedActivity().getLongExtra("event_id", 0));
        // Notification 4's text must switch to the offline notice.
        waitUntil(() -> "нет интернета — сигналы придут по SMS".equals(shadowOf(manager).getNotification(4).extras.getString(Notification.EXTRA_TEXT)));
    }
}
