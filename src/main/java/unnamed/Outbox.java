package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.util.Base64;

import com.calvolor.hunterlands.MapActivity;

import java.io.Serializable;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outbox (table outbox): changes made on the phone wait there, in order, until the server
 * takes them. A row the server refuses (code 1..499) keeps the refusal in error and is not sent
 * again; without a connection (code 0), without a valid session (401) or on a server fault (500 and
 * up) the rest waits for the next flush. Also the SMS side of shared map objects: the HLGEO1 text, the sender's name from the
 * phone book, the pending list and its notification.
 */
public class Outbox extends MetadataLoaderCallback {

    public static long enqueue(Context context, String kind, String action, String uid, JSONObject body) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("action", action);
        values.put("uid", uid);
        values.put("body", body.toString());
        values.put("created", System.currentTimeMillis());
        return HuntersDatabase.getDatabase(context).insert("outbox", null, values);
    }

    public static void remove(Context context, long id) {
        HuntersDatabase.getDatabase(context).delete("outbox", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Rows of one kind (all kinds for null) in the order they were queued. Refused rows are left
     * out unless withRejected is set.
     */
    public static ArrayList<OutboxRecord> getQueuedActions(Context context, String kind, boolean withRejected) {
        ArrayList<OutboxRecord> result = new ArrayList<>();
        String where = (kind == null ? "1" : "kind = ?") + (withRejected ? "" : " AND error IS NULL");
        try (Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery(
                "SELECT id, kind, action, uid, body, created, error FROM outbox WHERE " + where + " ORDER BY id",
                kind == null ? null : new String[]{kind})) {
            while (cursor.moveToNext()) {
                OutboxRecord record = new OutboxRecord();
                record.id = cursor.getLong(0);
                record.kind = cursor.getString(1);
                record.action = cursor.getString(2);
                record.uid = cursor.getString(3);
                try {
                    record.data = new JSONObject(cursor.getString(4));
                } catch (JSONException e) {
                    record.data = new JSONObject();
                }
                record.createdAt = cursor.getLong(5);
                record.error = cursor.getString(6);
                result.add(record);
            }
        }
        return result;
    }

    /** Sends the waiting rows in order. Throws ApiException when the server cannot be reached. */
    public static synchronized void flushOutbox(Context context) {
        for (OutboxRecord record : getQueuedActions(context, null, false)) {
            try {
                ApiClient.request(context, record.action, record.data);
            } catch (ApiException e) {
                // No connection, no valid session or a server fault: the row waits for a later flush.
                if (e.code == 0 || e.code == 401 || e.code >= 500) {
                    throw e;
                }
                ContentValues values = new ContentValues();
                values.put("error", e.getMessage());
                HuntersDatabase.getDatabase(context).update("outbox", values, "id = ?", new String[]{String.valueOf(record.id)});
                continue;
            }
            remove(context, record.id);
        }
    }

    /** Sends the waiting rows, then brings the phone's copy of the server data up to date. */
    public static void sync(Context context) {
        flushOutbox(context);
        LocationStore.getInstance(context).syncData();
    }

    /** Objects received by SMS and waiting for consent, oldest first, each with its pending_id. */
    public static ArrayList<JSONObject> loadSmsPending(Context context) {
        ArrayList<JSONObject> result = new ArrayList<>();
        try (Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery("SELECT id, data FROM sms_pending ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                try {
                    result.add(new JSONObject(cursor.getString(1)).put("pending_id", cursor.getLong(0)));
                } catch (JSONException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * HLGEO1;type;lat;lon;title;description;author, the last three Base64 of UTF-8. A text that
     * does not fit throws IllegalArgumentException.
     */
    public static JSONObject parsePayload(String text) throws JSONException {
        String[] fields = text.split(";", -1);
        if (fields.length < 7) {
            throw new IllegalArgumentException("HLGEO1: полей " + fields.length);
        }
        JSONObject result = new JSONObject();
        result.put("type", fields[1]);
        result.put("lat", Double.parseDouble(fields[2]));
        result.put("lon", Double.parseDouble(fields[3]));
        result.put("title", new String(Base64.decode(fields[4], Base64.NO_WRAP), StandardCharsets.UTF_8));
        result.put("description", new String(Base64.decode(fields[5], Base64.NO_WRAP), StandardCharsets.UTF_8));
        result.put("author", new String(Base64.decode(fields[6], Base64.NO_WRAP), StandardCharsets.UTF_8));
        return result;
    }

    /** The phone book name for the number, or "" when there is none or contacts may not be read. */
    public static String getSenderName(Context context, String phone) {
        if (phone == null || phone.isEmpty() || TypeUtils.checkPermission(context, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return "";
    }

    /** Notification about an object received by SMS; a tap opens the map's pending list. */
    public static void showNotification(Context context, String title, String text) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("sms", "Метки по SMS", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = new Intent(context, MapActivity.class).putExtra("sms", "object")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Notification notification = new Notification.Builder(context, "sms")
                .setSmallIcon(android.R.drawable.ic_dialog_map)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 5, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(5, notification);
    }

    /** The animation resource an activity-transition attribute names, or -1. */
    public static int resolveAttribute(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] {attr});
        int id = values.getResourceId(0, -1);
        values.recycle();
        return id;
    }

    @Override
    public void onLoaded(PageResult metadata) {
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public static Object readMetadata(MappedByteBuffer buffer) {
        // The emoji metadata stays in the mapped font file; the buffer is what the repository keeps.
        return buffer;
    }

    public static Bundle bundleOf(NameValuePair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (NameValuePair pair : pairs) {
            if (pair.second instanceof Parcelable) bundle.putParcelable((String) pair.first, (Parcelable) pair.second);
            else bundle.putSerializable((String) pair.first, (Serializable) pair.second);
        }
        return bundle;
    }
}
