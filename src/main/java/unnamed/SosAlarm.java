package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calvolor.hunterlands.SosAlarmActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Raises the alarm for open SOS events not yet acknowledged: one high-priority notification per
 * event, which opens the alarm screen over the lock screen, and the alarm screen itself for the
 * first one. A repeat of the same event replaces its notification.
 */
public final class SosAlarm {
    public static int notificationId(long eventId) {
        return 1000 + (int) (eventId % 100000);
    }

    public static void alert(Context context, List events) {
        if (events.isEmpty()) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("sos_alarm", "Сигналы SOS", NotificationManager.IMPORTANCE_HIGH));
        Intent first = null;
        for (Object item : events) {
            JSONObject event = (JSONObject) item;
            long id = event.optLong("id");
            Intent open = new Intent(context, SosAlarmActivity.class).putExtra("event_id", id)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (first == null) {
                first = open;
            }
            PendingIntent pending = PendingIntent.getActivity(context, notificationId(id), open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification.Builder(context, "sos_alarm")
                    .setSmallIcon(android.R.drawable.ic_dialog_alert)
                    .setContentTitle("SOS: " + event.optString("kind_name"))
                    .setContentText(GeoJsonUtil.describe(event))
                    .setCategory(Notification.CATEGORY_ALARM)
                    .setContentIntent(pending)
                    .setFullScreenIntent(pending, true)
                    .build();
            manager.notify(notificationId(id), notification);
        }
        context.startActivity(first);
    }
}
