package unnamed;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.calvolor.hunterlands.SosAlarmActivity;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Button click chosen by kind. 5 is ПРИНЯЛ on the SOS alarm screen: the event is marked
 * acknowledged here, the acknowledgement (with the last known fix, for the sender's distance
 * list) is queued and sent in the background, and the screen moves on to the next pending alarm.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SosAlarmActivity activity = (SosAlarmActivity) this.target;
        long eventId = activity.eventId;
        JSONObject event = SosEventStore.loadEvent(activity, eventId);
        HuntersDatabase.getDatabase(activity).execSQL("UPDATE sos_events SET acknowledged = 1 WHERE id = ?", new Object[]{eventId});
        Location fix = null;
        if (TypeUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = activity.getSystemService(LocationManager.class);
            for (String provider : new String[]{"gps", "network"}) {
                Location last = manager.getAllProviders().contains(provider) ? manager.getLastKnownLocation(provider) : null;
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        }
        JSONObject body = fix == null ? LocationStore.buildJsonObject("event_id", eventId)
                : LocationStore.buildJsonObject("event_id", eventId, "lat", fix.getLatitude(), "lon", fix.getLongitude());
        Outbox.enqueue(activity, "sos", "sos_ack", UUID.randomUUID().toString(), body);
        SosEventStore.insertLog(activity, eventId, event == null ? null : event.optString("uid"), "ack", "сигнал принят");
        GeoJsonUtil.updateSosState(activity);
        // The screen has no executor of its own; the queued acknowledgement goes out on a thread.
        new Thread(new TaskRunner(20, activity)).start();
        activity.showLatestAlarm();
    }
}
