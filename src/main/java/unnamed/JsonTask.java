package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.calvolor.hunterlands.MapActivity;

import org.json.JSONObject;

/**
 * Background step for an incoming marker (kind 0, "Добавить"): the marker moves from sms_pending
 * to sms_objects, where the map's object layer picks it up, and the next pending one is offered.
 */
public final class JsonTask implements Runnable {
    public final int kind;
    public final MapActivity activity;
    public final JSONObject json;

    public JsonTask(MapActivity activity, JSONObject json, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        // pending_id is the sms_pending row; the stored marker does not keep it.
        long pendingId = this.json.optLong("pending_id");
        this.json.remove("pending_id");
        SQLiteDatabase db = HuntersDatabase.getDatabase(activity);
        ContentValues values = new ContentValues();
        values.put("data", this.json.toString());
        db.beginTransaction();
        try {
            db.insert("sms_objects", null, values);
            db.delete("sms_pending", "id = ?", new String[]{String.valueOf(pendingId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        activity.showMessage("Метка добавлена на карту");
        activity.runOnUiThread(new MapActionTask(activity, 8));
        activity.reloadMarkers();
        activity.mainHandler.postDelayed(new MapActionTask(activity, 9), 250L);
    }
}
