/*
 * Builds a full-screen red alarm in code that wakes the device and shows over the lock screen for
 * one open, unacknowledged SOS event. showAlarm and showLatestAlarm hand off to each other: an
 * event that is missing, already acknowledged or not open is replaced by the first pending event
 * from SosEventStore, and the activity finishes when none is pending. onNewIntent reuses the same
 * screen for a new event instead of stacking another one.
 */
package com.calvolor.hunterlands;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.GeoJsonUtil;
import unnamed.LockScreenHelper;
import unnamed.SosEventStore;

/// Полноэкранный экран тревоги SOS поверх блокировки.
public class SosAlarmActivity extends BaseActivity {
    public long eventId;
    public TextView messageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27 the activity-level calls are used; older versions need the equivalent window
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LockScreenHelper.setShowWhenLocked(this);
            LockScreenHelper.setTurnScreenOn(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Keeps the screen from timing out while the alarm is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 24 dp converted to pixels: at density 2.0 this is 48 px, used for outer padding and the
        // message's vertical padding.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.parseColor("#B71C1C"));

        TextView title = new TextView(this);
        title.setText("SOS");
        title.setTextColor(Color.WHITE);
        title.setTextSize(64);
        title.setGravity(Gravity.CENTER);

        messageView = new TextView(this);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(22);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);

        Button accept = new Button(this);
        accept.setText("ПРИНЯЛ");
        accept.setTextSize(24);
        accept.setOnClickListener(new ActionClickListener(5, this));

        layout.addView(title);
        layout.addView(messageView);
        // The button fills the width and is 80 dp tall.
        layout.addView(accept, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            (int) (80 * getResources().getDisplayMetrics().density)));
        setContentView(layout);
        getBackDispatcher().addCallback(this, new BackPressCallback(true));
        showAlarm(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showAlarm(intent);
    }

    public final void showLatestAlarm() {
        ArrayList<JSONObject> pending = SosEventStore.loadPendingEvents(this);
        // An empty pending list closes the screen; otherwise the first event's id is passed
        // through showAlarm, which applies its checks again.
        if (pending.isEmpty()) finish();
        else showAlarm(new Intent().putExtra("event_id", pending.get(0).optLong("id")));
    }

    public final void showAlarm(Intent intent) {
        // Overwritten on every alarm shown, so it tracks the event currently displayed; a missing
        // extra gives 0.
        eventId = intent.getLongExtra("event_id", 0);
        JSONObject event = SosEventStore.loadEvent(this, eventId);
        // Any one of the three conditions skips this event and moves on to the next pending one.
        if (event == null || event.optBoolean("acknowledged") || !"open".equals(event.optString("status"))) {
            showLatestAlarm();
            return;
        }
        StringBuilder text = new StringBuilder(event.optString("kind_name"))
            .append("\n\n").append(GeoJsonUtil.describe(event))
            .append("\n").append(String.format(Locale.US, "%.6f, %.6f", event.optDouble("lat"), event.optDouble("lon")));
        if (!event.optString("note").isEmpty())
            text.append("\n\n").append(event.optString("note"));
        // Fixed request text closes every alarm message.
        text.append("\n\nНужна помощь. Подтвердите, что приняли сигнал.");
        messageView.setText(text);
    }
}
