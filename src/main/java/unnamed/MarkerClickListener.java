/*
 * Handles map taps and long presses for markers. accept gathers markers from two database tables
 * and the outbox queue, picks the nearest one on screen, and opens a dialog whose buttons hand the
 * marker to SmsPendingClickListener. onMapLongClick builds a form for a new marker and, on save,
 * passes it to runServerAction as an ObjectTask.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.PointF;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.geometry.LatLng;

/**
 * Taps and long presses on the map screen. A tap on a marker offers what can be done with it: send
 * it by SMS, and delete it when it is one's own; a long press offers a new marker at that place.
 */
public final class MarkerClickListener implements CameraMoveHandler, CameraIdleHandler {
    public final MapActivity activity;

    public MarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    /** The marker drawn nearest the tap, within 24 dp; the markers are read as MapActionTask 1 draws them. */
    @Override
    public boolean accept(LatLng point) {
        ArrayList<JSONObject> objects = new ArrayList<>();
        try (Cursor cursor = HuntersDatabase.getDatabase(activity).rawQuery(
                "SELECT data, 0 FROM geo_objects UNION ALL SELECT data, id FROM sms_objects", null)) {
            while (cursor.moveToNext()) {
                JSONObject object = new JSONObject(cursor.getString(0));
                if (cursor.getLong(1) > 0) {
                    // SMS markers get a negative id and user_id -1: row 5 becomes id -1000000005.
                    // This keeps them apart from other ids and makes them deletable by the id < 0
                    // test below.
                    object.put("id", -1_000_000_000L - cursor.getLong(1)).put("user_id", -1);
                }
                objects.add(object);
            }
        } catch (JSONException e) {
            // One unparsable row abandons the whole tap, and no dialog is shown.
            return false;
        }
        for (OutboxRecord record : Outbox.getQueuedActions(activity, "object", false)) {
            if ("object_save".equals(record.action)) {
                // Saves still waiting in the outbox are offered too, so a just-created marker can
                // be tapped before it is stored.
                objects.add(LocationStore.getInstance(activity).toPendingJson(record));
            }
        }
        PointF tap = activity.map.projection.toScreenLocation(point);
        // The search radius starts at 24 dp in pixels, and only markers at or inside it can win;
        // each closer hit shrinks it.
        double nearestDistance = activity.dpToPx(24);
        JSONObject nearest = null;
        for (JSONObject object : objects) {
            // A marker is hidden once its expires_at lies in the past; a null or missing
            // expires_at never expires.
            if (!object.isNull("expires_at") && object.optLong("expires_at") < System.currentTimeMillis()) continue;
            PointF place = activity.map.projection.toScreenLocation(new LatLng(object.optDouble("lat"), object.optDouble("lon")));
            double distance = Math.hypot(place.x - tap.x, place.y - tap.y);
            // With <=, a later marker at the same distance replaces the earlier one.
            if (distance <= nearestDistance) {
                nearestDistance = distance;
                nearest = object;
            }
        }
        if (nearest == null) {
            return false;
        }
        String typeLabel = ObjectHolder.getInstance(activity).getTypeDisplayName(nearest.optString("type"));
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // An empty title falls back to the type's display name.
        builder.params.title = nearest.optString("title").isEmpty() ? typeLabel : nearest.optString("title");
        builder.params.message = typeLabel + (nearest.optString("description").isEmpty() ? "" : "\n" + nearest.optString("description"))
                + String.format(Locale.US, "\nКоординаты: %.6f, %.6f", nearest.optDouble("lat"), nearest.optDouble("lon"));
        builder.setPositiveButton("Отправить по SMS", new SmsPendingClickListener(activity, nearest, 3));
        // Delete is offered for locally held markers (negative id) or markers whose user_id equals
        // the current user's id.
        if (nearest.optLong("id") < 0 || nearest.optLong("user_id") == ObjectHolder.getInstance(activity).getUserId()) {
            builder.setNegativeButton("Удалить", new SmsPendingClickListener(activity, nearest, 4));
        }
        builder.setNeutralButton("Закрыть", null);
        builder.show();
        // True is returned only after a dialog is shown; false means no marker was near or a row
        // failed to parse.
        return true;
    }

    @Override
    public boolean onMapLongClick(LatLng point) {
        LinearLayout layout = activity.createLayout();
        EditText title = activity.createEditText(InputType.TYPE_CLASS_TEXT, "Название");
        EditText description = activity.createEditText(InputType.TYPE_CLASS_TEXT, "Описание");
        layout.addView(title);
        layout.addView(description);
        RadioGroup types = activity.addRadioGroup(layout, MapActivity.markerTypes, MapActivity.markerTypeLabels);
        layout.addView(activity.createTextView("Кто увидит метку"));
        RadioGroup visibility = activity.addRadioGroup(layout, MapActivity.visibilityValues, MapActivity.visibilityLabels);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.params.title = "Новая метка";
        builder.params.view = scrollView;
        // The fields and radio groups are read when Save is tapped, not when the dialog is built;
        // the pressed point is captured for the coordinates.
        builder.setPositiveButton("Сохранить", (dialog, which) -> activity.runServerAction(new ObjectTask(activity,
                LocationStore.buildJsonObject("type", MapActivity.getCheckedTag(types), "lat", point.getLatitude(), "lon", point.getLongitude(),
                        "title", title.getText().toString().trim(), "description", description.getText().toString().trim(),
                        "visibility", MapActivity.getCheckedTag(visibility)), 1), "Метка сохранена"));
        builder.setNegativeButton("Отмена", null);
        builder.show();
        // Always returns true once the form dialog is shown.
        return true;
    }
}
