package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import org.json.JSONArray;

/**
 * Reads the "settings" preferences: the file itself, the uids of the own tracks chosen for the map
 * (shown_tracks) and the ids of the borders marked by the nearby search (nearby_ids). Both lists
 * are JSON arrays of strings; the returned sets may be changed by the caller.
 */
public final class ShareSelection {
    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static HashSet<String> getSelectedTrackUids(Context context) {
        return readSet(context, "shown_tracks");
    }

    public static HashSet<String> getNearBorderIds(Context context) {
        return readSet(context, "nearby_ids");
    }

    public static HashSet<String> readSet(Context context, String key) {
        HashSet<String> result = new HashSet<>();
        JSONArray array = ObjectHolder.parseArray(getPrefs(context).getString(key, "[]"));
        for (int i = 0; i < array.length(); i++) {
            result.add(array.optString(i));
        }
        return result;
    }

    /** Range check of a sub-list: 0 <= fromIndex <= toIndex <= size. */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
