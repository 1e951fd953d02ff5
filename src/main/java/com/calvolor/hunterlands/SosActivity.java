/*
 * Shows one SOS event, chosen by the event_id extra, as a header, a line of who has acknowledged
 * it, and a message thread. refreshEvent rebuilds all three from the locally stored event, the
 * participants array and the sos_messages table, adding the user's own sends still queued in the
 * outbox. It reads two fields: lastLocation, for a distance line, and participants, which falls
 * back to an offline notice while null. onResume picks the freshest last-known fix, registers for
 * updates and posts refreshTask on the main handler, and onPause removes both, so nothing is
 * refreshed while paused.
 */
package com.calvolor.hunterlands;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.HuntersDatabase;
import unnamed.LocationStore;
import unnamed.LocationUpdater;
import unnamed.NavClickListener;
import unnamed.ObjectHolder;
import unnamed.Outbox;
import unnamed.OutboxRecord;
import unnamed.ScrollRunnable;
import unnamed.SendClickListener;
import unnamed.SosEventStore;
import unnamed.StringUtil;
import unnamed.TypeUtils;
import unnamed.TaskRunnable;

public class SosActivity extends BaseActivity {
    /**
     * Single worker thread, shut down in onDestroy so it takes no new tasks after the activity is
     * gone.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LocationUpdater locationListener = new LocationUpdater(this, 1);
    public final TaskRunnable refreshTask = new TaskRunnable(12, this);
    public long eventId;
    /**
     * Freshest known fix; while null the header has no distance line.
     */
    public Location lastLocation;
    /**
     * Null selects the "no connection, showing saved data" text instead of the acknowledgement
     * summary.
     */
    public JSONArray participants;
    /**
     * Starts at -1, which no list size can equal, so the first refreshEvent call always builds the
     * message views.
     */
    public int shownMessageCount = -1;
    public TextView headerView, peopleView;
    public LinearLayout messagesLayout;
    public ScrollView scrollView;

    public final void refreshEvent() {
        JSONObject event = SosEventStore.loadEvent(this, eventId);
        if (event == null) {
            headerView.setText("Сигнал не найден");
            return;
        }
        // Only the status "open" counts as open; anything else, including a missing status, gives
        // the closed icon, grey text and hidden input row and close button.
        boolean open = "open".equals(event.optString("status"));
        StringBuilder header = new StringBuilder()
            .append(open ? "🆘 " : "✅ ")
            .append(event.optString("kind_name"))
            .append(event.optString("user_name").isEmpty() ? "" : " — " + event.optString("user_name"))
            .append("\n").append(DateFormat.format("dd.MM.yyyy HH:mm", event.optLong("happened_at")))
            .append(String.format(Locale.US, ", %.6f, %.6f", event.optDouble("lat"), event.optDouble("lon")));
        // Read once into a local so the null check and the coordinates use the same fix.
        Location loc = lastLocation;
        if (loc != null) {
            float[] results = new float[1];
            Location.distanceBetween(event.optDouble("lat"), event.optDouble("lon"),
                loc.getLatitude(), loc.getLongitude(), results);
            float distance = results[0];
            // Metres switch to kilometres at 1000: 1234.5 m prints "1.2 км", while 850.4 m rounds
            // to "850 м".
            header.append("\nДо места: ")
                .append(distance >= 1000 ? String.format(Locale.US, "%.1f км", distance / 1000) : Math.round(distance) + " м");
        }
        if (!event.optString("note").isEmpty())
            header.append("\n").append(event.optString("note"));
        if (!open)
            header.append("\nСигнал закрыт").append(event.optString("close_note").isEmpty() ? "" : ": " + event.optString("close_note"));
        headerView.setText(header);
        headerView.setTextColor(open ? Color.parseColor("#B71C1C") : Color.DKGRAY);

        if (participants != null) {
            int ok = 0;
            StringBuilder who = new StringBuilder();
            for (int i = 0; i < participants.length(); i++) {
                JSONObject person = participants.optJSONObject(i);
                // The sender is left out of both the list and the total, which subtracts one: four
                // entries with the sender and two acknowledged give "Приняли 2 из 3".
                if (person.optBoolean("sender")) continue;
                ok += person.optBoolean("acknowledged") ? 1 : 0;
                who.append(who.length() > 0 ? ", " : "").append(person.optString("name"))
                    .append(person.optBoolean("acknowledged") ? " ✔" : " …")
                    .append(person.isNull("distance_m") ? "" : " (" + person.optInt("distance_m") + " м)");
            }
            peopleView.setText("Приняли " + ok + " из " + (participants.length() - 1) + ": " + who);
        } else {
            peopleView.setText("Нет связи — показано сохранённое");
        }

        List<JSONObject> messages = new ArrayList<>();
        // The cursor is closed by try-with-resources; a row whose data fails to parse ends the
        // read, keeping the rows parsed before it.
        try (Cursor c = HuntersDatabase.getDatabase(this).rawQuery(
            "SELECT data FROM sos_messages WHERE event_id = ? ORDER BY id",
            new String[]{String.valueOf(eventId)})) {
            while (c.moveToNext())
                messages.add(new JSONObject(c.getString(0)));
        } catch (JSONException ignored) {}
        // Own messages still waiting in the outgoing queue
        for (OutboxRecord rec: Outbox.getQueuedActions(this, "sos", false))
            if ("sos_message_send".equals(rec.action) && rec.data.optLong("event_id") == eventId)
                messages.add(LocationStore.buildJsonObject("own", true, "author",
                    ObjectHolder.getInstance(this).getUserJson().optString("name"),
                    "text", rec.data.optString("text"), "created_at", rec.createdAt, "pending", true));
        // Views are rebuilt only when the count changes, so a periodic refresh with nothing new
        // leaves the existing views untouched.
        if (messages.size() != shownMessageCount) {
            shownMessageCount = messages.size();
            messagesLayout.removeAllViews();
            for (JSONObject message: messages) {
                TextView tv = new TextView(this);
                // A null or empty author becomes null, which drops the name prefix and greys the
                // line; e.g. a message with an author, admin set and pending set reads "14:05
                // Name (админ): text  ⏳".
                String author = message.isNull("author") || message.optString("author").isEmpty() ? null : message.optString("author");
                tv.setText(
                    DateFormat.format("HH:mm", message.optLong("created_at")) + "  "
                        + (author == null ? "" : StringUtil.concat(new StringBuilder().append(author),
                            message.optBoolean("admin") ? " (админ)" : "", ": "))
                        + message.optString("text") + (message.optBoolean("pending") ? "  ⏳" : ""));
                tv.setPadding(0, 6, 0, 6);
                if (author == null) tv.setTextColor(Color.GRAY);
                else if (message.optBoolean("own")) tv.setTextColor(Color.parseColor("#1565C0"));
                messagesLayout.addView(tv);
            }
            // Posted rather than run now, so it runs after the views added above.
            scrollView.post(new ScrollRunnable(this, 0));
        }
        // Closed events lose the input row and close button; both come back if a later refresh
        // sees the event open.
        findViewById(R.id.sos_input_row).setVisibility(open ? View.VISIBLE : View.GONE);
        findViewById(R.id.sos_close).setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        // Defaults to 0 when the extra is missing.
        eventId = getIntent().getLongExtra("event_id", 0);
        headerView = findViewById(R.id.sos_header);
        peopleView = findViewById(R.id.sos_people);
        messagesLayout = findViewById(R.id.sos_messages);
        scrollView = findViewById(R.id.sos_scroll);
        EditText input = findViewById(R.id.sos_input);
        findViewById(R.id.sos_send).setOnClickListener(new SendClickListener(this, input));
        findViewById(R.id.sos_map).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.sos_close).setOnClickListener(new NavClickListener(this, 1));
        setTitle("Сигнал SOS");
        // First fill happens before onResume, so lastLocation is still null and no distance is
        // shown yet.
        refreshEvent();
    }

    @Override
    public final void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Both must be removed here because onResume registers them again; skipping this would
        // stack duplicate callbacks.
        handler.removeCallbacks(refreshTask);
        getSystemService(LocationManager.class).removeUpdates(locationListener);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without fine location permission no updates are registered, but refreshTask is still
        // posted.
        if (TypeUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = getSystemService(LocationManager.class);
            // Network is checked before GPS; a later provider's fix replaces the current one only
            // if its time is newer.
            for (String provider: new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER})
                if (lm.getAllProviders().contains(provider)) {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null && (lastLocation == null || last.getTime() > lastLocation.getTime())) lastLocation = last;
                    // Updates every 3 seconds with no minimum distance, delivered on the main
                    // looper.
                    lm.requestLocationUpdates(provider, 3000, 0f, locationListener, Looper.getMainLooper());
                }
        }
        handler.post(refreshTask);
    }
}
