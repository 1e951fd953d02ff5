/*
 * Receives fixes for the SOS and track services. Kind 1 only stores the fix on SosService. Any
 * other kind queues a copy carrying the fix on TrackService's executor. In run(), that copy
 * appends the fix to the newest unfinished track, skips it when it is too close to the track's
 * last point, and advances the track's next_seq with each stored point.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;

import com.calvolor.hunterlands.SosService;
import com.calvolor.hunterlands.TrackService;

/**
 * Location listener of the background services, chosen by kind. 1 keeps the SOS service's last
 * fix for its poll. 2 records track points: the fix is handed to the track service's executor,
 * where run() stores it into the unfinished track.
 */
public final class LocationCallback implements LocationListener, Runnable {
    public final int kind;
    public final Object target;
    public final Location fix;

    public LocationCallback(Object target, int kind) {
        this(target, null, kind);
    }

    public LocationCallback(Object target, Location fix, int kind) {
        this.kind = kind;
        this.target = target;
        this.fix = fix;
    }

    @Override
    public final void onLocationChanged(Location location) {
        switch (this.kind) {
            case 1:
                ((SosService) this.target).lastLocation = location;
                return;
            // Every kind other than 1 lands here, so target must then be a TrackService.
            default:
                ((TrackService) this.target).executor.execute(new LocationCallback(this.target, location, 2));
        }
    }

    @Override
    public final void run() {
        TrackService service = (TrackService) this.target;
        SQLiteDatabase db = HuntersDatabase.getDatabase(service);
        String uid;
        long seq;
        // Picks the most recently started unfinished track; with none, the fix is dropped.
        try (Cursor c = db.rawQuery("SELECT uid, next_seq FROM my_tracks WHERE finished = 0 ORDER BY started DESC LIMIT 1", null)) {
            if (!c.moveToFirst()) {
                return;
            }
            uid = c.getString(0);
            seq = c.getLong(1);
        }
        // A fix closer than track_min_dist_m to the last stored point adds nothing to the line.
        int minDistance = service.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("track_min_dist_m", 10);
        // A track's first point has no earlier row, so it is always stored.
        try (Cursor c = db.rawQuery("SELECT lat, lon FROM my_track_points WHERE uid = ? ORDER BY seq DESC LIMIT 1", new String[]{uid})) {
            if (c.moveToFirst()) {
                float[] distance = new float[1];
                Location.distanceBetween(c.getDouble(0), c.getDouble(1), fix.getLatitude(), fix.getLongitude(), distance);
                // With the default 10 m, a fix 7 m from the last point is skipped, and one 12 m
                // away is stored.
                if (distance[0] < minDistance) {
                    return;
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("seq", seq);
        values.put("time", fix.getTime());
        values.put("lat", fix.getLatitude());
        values.put("lon", fix.getLongitude());
        // Readings the fix lacks are stored as SQL NULL rather than zero.
        values.put("alt", fix.hasAltitude() ? fix.getAltitude() : null);
        values.put("accuracy", fix.hasAccuracy() ? fix.getAccuracy() : null);
        values.put("speed", fix.hasSpeed() ? fix.getSpeed() : null);
        // The point row and the next_seq bump commit together, so the following point gets seq +
        // 1.
        db.beginTransaction();
        try {
            db.insert("my_track_points", null, values);
            db.execSQL("UPDATE my_tracks SET next_seq = ? WHERE uid = ?", new Object[]{seq + 1, uid});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
