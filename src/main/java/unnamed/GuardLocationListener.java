/*
 * Checks each location fix against the guard's borders off the location callback.
 * onLocationChanged wraps the fix in a fresh instance and queues it on the service's
 * workerExecutor, and run() on that instance does the check. It reads and updates state owned by
 * the service: the borders list, the alertedBorderIds map and a lazily created ToneGenerator.
 * Notice 2 always shows the nearest-border text, while alert notice 3 is posted or cleared as
 * borders enter or leave alarm range.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.calvolor.hunterlands.BorderGuardService;
import com.calvolor.hunterlands.MapActivity;

import java.util.List;

/**
 * Location listener of the border guard (kind 0). Each fix is checked on the guard's worker: the
 * ongoing notice shows the distance to the nearest border, and coming within alarm_distance_m of a
 * border raises the alert once; the border's id stays in the service's alertedBorderIds until the
 * fix is farther away again.
 */
public final class GuardLocationListener implements LocationListener, Runnable {
    public final int kind;
    public final BorderGuardService service;
    /**
     * Null in the instance registered as the listener; only the per-fix copies built in
     * onLocationChanged carry a fix, and those are the ones run() reads.
     */
    public final Location fix;

    public GuardLocationListener(BorderGuardService service, int kind) {
        this(service, null, kind);
    }

    public GuardLocationListener(BorderGuardService service, Location fix, int kind) {
        this.kind = kind;
        this.service = service;
        this.fix = fix;
    }

    /** Distance in metres from the point to the nearest edge of the border. */
    public static double distanceTo(Border border, double lat, double lon) {
        // Flat projection around the point: a degree of latitude is 111195 m, a degree of
        // longitude that times cos(lat). Close enough for the few kilometres the guard looks at.
        double k = Math.cos(Math.toRadians(lat));
        // An empty border (n = 0) skips the loop, so the result is Double.MAX_VALUE times 111195,
        // which overflows to Infinity; such a border is never nearest and never alarms.
        double best = Double.MAX_VALUE;
        int n = border.lats.length;
        for (int i = 0; i < n; i++) {
            // The modulo makes the last vertex connect back to the first, so the border is treated
            // as a closed ring.
            int j = (i + 1) % n;
            double ax = (border.lons[i] - lon) * k, ay = border.lats[i] - lat;
            double dx = (border.lons[j] - lon) * k - ax, dy = border.lats[j] - lat - ay;
            double len = dx * dx + dy * dy;
            // t is the origin's projection onto the edge, clamped to [0,1] so the nearest point
            // stays on the segment. For example, with k = 1 and an edge from (-1, 1) to (1, 1):
            // ax=-1, ay=1, dx=2, dy=0, len=4, t=0.5, and the nearest point (0, 1) is 1 degree
            // away, so 111195 m. A zero-length edge uses its start vertex.
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
        }
        return best * 111195.0;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A new instance per fix lets each queued check keep its own location even when later
        // fixes arrive before it runs.
        this.service.workerExecutor.execute(new GuardLocationListener(this.service, location, this.kind));
    }

    @Override
    public final void run() {
        Location location = this.fix;
        SharedPreferences settings = service.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Read on every fix, so a changed setting applies from the next fix on; 100 m when unset.
        int alarmDistance = settings.getInt("alarm_distance_m", 100);
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        List borders = service.borders;
        Border nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        boolean alarm = false;
        for (Object item : borders) {
            Border border = (Border) item;
            double distance = distanceTo(border, location.getLatitude(), location.getLongitude());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = border;
            }
            if (distance <= alarmDistance) {
                // put returns null only when the id was absent, so only a newly entered border
                // sets alarm. With a 100 m limit: 80 m raises the alarm, 90 m next does not, 150 m
                // removes the id, and 95 m alarms again. Exactly 100 m counts as within.
                alarm |= service.alertedBorderIds.put(border.id, Boolean.TRUE) == null;
            } else {
                service.alertedBorderIds.remove(border.id);
            }
        }
        // Reached when the list is empty or every border's distance is Infinity.
        if (nearest == null) {
            manager.notify(2, service.buildNotification("Границы угодий не загружены"));
            return;
        }
        // The distance is rounded to whole metres, so 149.6 shows as "150 м"; an empty name leaves
        // out the quoted part.
        String text = "До границы" + (nearest.name.isEmpty() ? "" : " «" + nearest.name + "»") + ": " + Math.round(nearestDistance) + " м";
        manager.notify(2, service.buildNotification(text));
        // Runs before the alarm check, so the alert notice is withdrawn on the first fix with no
        // border in range.
        if (service.alertedBorderIds.isEmpty()) {
            manager.cancel(3);
        }
        if (!alarm) {
            return;
        }
        String alarmType = settings.getString("alarm_type", "sound_vibrate");
        // "vibrate" gives vibration only and "sound" gives the tone only; any other value,
        // including the default, gives both.
        if (!alarmType.equals("vibrate")) {
            if (service.toneGenerator == null) {
                // Created once and kept on the service, so later alarms reuse the same generator.
                service.toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
            }
            service.toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 2000);
        }
        if (!alarmType.equals("sound")) {
            // Timings alternate off/on from 0: three 500 ms pulses with 300 ms gaps; -1 plays it
            // once without repeating.
            service.getSystemService(Vibrator.class).vibrate(VibrationEffect.createWaveform(new long[]{0, 500, 300, 500, 300, 500}, -1));
        }
        NotificationBuilder builder = new NotificationBuilder(service, "guard_alert");
        builder.notification.icon = android.R.drawable.ic_dialog_alert;
        builder.contentTitle = NotificationBuilder.toCharSequence("Граница угодий рядом");
        builder.contentText = NotificationBuilder.toCharSequence(text);
        // SINGLE_TOP reuses the map screen when it is already on top instead of stacking a new
        // one.
        builder.contentIntent = PendingIntent.getActivity(service, 3, new Intent(service, MapActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);
        // Id 3 is the same id cancelled above, so a new alarm replaces the previous alert.
        manager.notify(3, builder.build());
    }
}
