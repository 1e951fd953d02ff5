package unnamed;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Harvests the server refused: their outbox rows stay with the refusal text in error until the
 * user clears them from the harvest log.
 */
public final class RejectedHarvests {
    /** Each entry is {body, error}, oldest first. */
    public static JSONArray load(Context context) {
        JSONArray result = new JSONArray();
        try (Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery(
                "SELECT body, error FROM outbox WHERE kind = 'harvest' AND error IS NOT NULL ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                try {
                    result.put(LocationStore.buildJsonObject("body", new JSONObject(cursor.getString(0)), "error", cursor.getString(1)));
                } catch (JSONException ignored) {
                }
            }
        }
        return result;
    }

    public static void clear(Context context) {
        HuntersDatabase.getDatabase(context).delete("outbox", "kind = 'harvest' AND error IS NOT NULL", null);
    }
}
