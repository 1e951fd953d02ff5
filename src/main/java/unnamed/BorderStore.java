/*
 * Keeps a local SQLite copy of border groups in sync with a remote API and serves border polygons
 * from that copy. fetchChanges compares each group's stored version with the server's list and
 * returns a ChangeSet of new or newer groups and of groups the server no longer lists.
 * applyChanges takes that ChangeSet, downloads each changed group from its local version onward,
 * and deletes the rows of removed groups. applyGroupChanges writes one group's response, and
 * queryBorders reads polygons back, optionally limited to a bounding box.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BorderStore implements MetadataRepoLoader {

    public static BorderStore instance;
    public final Context appContext;

    /**
     * Every mode keeps the application context rather than the context passed in.
     */
    public BorderStore(Context context, int mode) {
        switch (mode) {
            case 1:
                this.appContext = context.getApplicationContext();
                return;
            default:
                this.appContext = context.getApplicationContext();
                return;
        }
    }

    /**
     * Creates the shared store lazily and is synchronized, so two threads that call it first do
     * not each create an instance.
     */
    public static synchronized BorderStore getInstance(Context context) {
        if (instance == null) instance = new BorderStore(context, 0);
        return instance;
    }

    /**
     * Сравнивает локальные версии групп границ с серверными и собирает изменения.
     */
    public final ChangeSet fetchChanges() throws ApiException {
        try {
            final ChangeSet changeSet = new ChangeSet(2);
            // The ChangeSet is filled in place, starting with every local group id mapped to its
            // stored version from border_groups.
            final HashMap<Long, Long> localVersions = (HashMap<Long, Long>) changeSet.versions;
            SQLiteDatabase db = HuntersDatabase.getDatabase(this.appContext);
            try (Cursor cursor = db.rawQuery(
                    "SELECT id, version FROM border_groups", null)) {
                    while (cursor.moveToNext())
                        localVersions.put(cursor.getLong(0), cursor.getLong(1));
            }
            // A missing or malformed groups key makes getJSONArray throw, and that is reported as
            // an ApiException with code 0.
            final JSONArray groups = ApiClient.fetchJson(null, "https://borders.example/api/changes.php", "GET", null).getJSONArray("groups");
            final HashSet<Long> servedIds = new HashSet<>();
            final ArrayList<JSONObject> changedGroups = (ArrayList<JSONObject>) changeSet.changedGroups;
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                servedIds.add(group.getLong("id"));
                final Long local = localVersions.get(group.getLong("id"));
                // A group counts as changed when it is unknown locally or its server version is
                // strictly greater. For example, local 4 and server 5 is fetched, while 5 and 5 is
                // skipped, and so is a lower server version.
                if (local == null || group.getLong("version") > local) changedGroups.add(group);
            }
            // Any stored group that the server no longer lists is marked for removal.
            for (final Long id : localVersions.keySet()) {
                if (!servedIds.contains(id)) ((HashSet<Long>) changeSet.removedIds).add(id);
            }
            return changeSet;
        } catch (org.json.JSONException ex) {
            throw new ApiException(0, "Неверный ответ сервера");
        }
    }

    /**
     * Применяет изменения, полученные из fetchChanges().
     */
    public synchronized int applyChanges(ChangeSet changes) throws ApiException {
        try {
            SQLiteDatabase db = HuntersDatabase.getDatabase(appContext);
            int count = 0;
            for (final org.json.JSONObject group : (ArrayList<JSONObject>) changes.changedGroups) {
                final long id = group.getLong("id");

                final Long local = ((HashMap<Long, Long>) changes.versions).get(id);
                // A group with no local version is requested from 0, and applyGroupChanges treats
                // that as a full reload that first clears the group's old rows.
                long since; if (local == null){
                    since = 0;
                } else since = local;

                final String path = "https://borders.example/api/changes.php?group_id=" + id + "&since=" + since;
                // Each group needs its own request and its own transaction, so a failure on a
                // later group leaves the groups before it already committed.
                final org.json.JSONObject resp = ApiClient.fetchJson(null, path, "GET", null);
                // The count adds the number of records in each response, not the number of rows
                // actually changed.
                count += applyGroupChanges(db, id, since, resp);
            }
            // For a removed group, borders are deleted first, then grounds, then the group row.
            // Only the deleted border rows are added to the returned count.
            for (final Long id : (HashSet<Long>) changes.removedIds) {
                count += db.delete("borders", "group_id = ?", new String[]{String.valueOf(id.longValue())});
                db.delete("grounds", "group_id = ?", new String[]{String.valueOf(id.longValue())});
                db.delete("border_groups", "id = ?", new String[]{String.valueOf(id.longValue())});
            }
            return count;
        } catch (org.json.JSONException ex) {
            throw new ApiException(0, "Неверный ответ сервера");
        }
    }

    /**
     * All writes for one group share a single transaction. A JSONException skips
     * setTransactionSuccessful, so the finally block rolls back every row and the version bump.
     * since is the value the response was requested with.
     */
    public static int applyGroupChanges(SQLiteDatabase db, final long groupId, final long since, JSONObject resp) throws JSONException {
        // All three arrays are read before the transaction opens, so a response missing any of
        // them throws without touching the database.
        final JSONArray grounds = resp.getJSONArray("grounds");
        final JSONArray borders = resp.getJSONArray("borders");
        final JSONArray deleted = resp.getJSONArray("deleted");
        db.beginTransaction();
        try {
            if (since == 0L) { // полная загрузка группы с версией 0
                db.delete("borders", "group_id = ?", new String[]{String.valueOf(groupId)});
                db.delete("grounds", "group_id = ?", new String[]{String.valueOf(groupId)});
            }
            for (int i = 0; i < grounds.length(); i++) {
                JSONObject ground = grounds.getJSONObject(i);
                final ContentValues groundValues = new ContentValues();
                groundValues.put("id", ground.getLong("id"));
                groundValues.put("group_id", groupId);
                groundValues.put("name", ground.optString("name"));
                groundValues.put("version", ground.getLong("version"));
                db.insertWithOnConflict("grounds", null, groundValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (int i = 0; i < borders.length(); i++) {
                JSONObject border = borders.getJSONObject(i);
                final org.json.JSONArray points = border.getJSONArray("points");
                // The bounds start inverted so that the first point sets all four. For example,
                // points [[10,20],[12,18]] give latitude 10 to 12 and longitude 18 to 20. A border
                // with no points keeps the inverted values.
                double minLat = 90.0, maxLat = -90.0, minLon = 180.0, maxLon = -180.0;
                for (int j = 0; j < points.length(); j++) {
                    final org.json.JSONArray pt = points.getJSONArray(j);
                    minLat = Math.min(minLat, pt.getDouble(0));
                    maxLat = Math.max(maxLat, pt.getDouble(0));
                    minLon = Math.min(minLon, pt.getDouble(1));
                    maxLon = Math.max(maxLon, pt.getDouble(1));
                }
                final ContentValues contentValues = new ContentValues();
                contentValues.put("id", border.getLong("id"));
                contentValues.put("group_id", groupId);
                // ground_id is stored as 0 when it is absent, and type defaults to 1.
                contentValues.put("ground_id", border.optLong("ground_id"));
                contentValues.put("type", border.optInt("type", 1));
                contentValues.put("name", border.optString("name"));
                contentValues.put("version", border.getLong("version"));
                // The points are stored as their JSON text, which queryBorders parses back into
                // coordinate arrays.
                contentValues.put("points", points.toString());
                contentValues.put("min_lat", minLat);
                contentValues.put("max_lat", maxLat);
                contentValues.put("min_lon", minLon);
                contentValues.put("max_lon", maxLon);
                db.insertWithOnConflict("borders", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (int i = 0; i < deleted.length(); i++) {
                final JSONObject deletion = deleted.getJSONObject(i);
                // Any kind other than "ground" is treated as a border.
                final String table = "ground".equals(deletion.getString("kind")) ? "grounds" : "borders";
                // The row is deleted only when its stored version is older than the deletion's
                // version, so a row already rewritten at the same or a newer version survives.
                db.delete(table, "id = ? AND group_id = ? AND version < ?", new String[]{String.valueOf(deletion.getLong("id")), String.valueOf(groupId), String.valueOf(deletion.getLong("version"))});
            }
            final ContentValues groupValues = new ContentValues();
            groupValues.put("id", groupId);
            // The group's version is written last and inside the same transaction, so it advances
            // only when every write above has succeeded.
            groupValues.put("version", resp.getLong("version"));
            db.insertWithOnConflict("border_groups", null, groupValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            // Deletion records count toward the total even when they matched no row.
            return grounds.length() + borders.length() + deleted.length();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @param bounds [southLat, westLon, northLat, eastLon] или null — все границы.
     */
    public ArrayList queryBorders(final double[] bounds) {
        final ArrayList<Border> borders = new ArrayList<>();
        SQLiteDatabase db = HuntersDatabase.getDatabase(appContext);
        String query;
        String[] args;
        if (bounds != null) {
            query = "SELECT id, type, name, points FROM borders WHERE max_lat >= ? AND min_lat <= ? AND max_lon >= ? AND min_lon <= ?";
            // A border is kept when its own box overlaps the requested one. For example, bounds
            // [50, 30, 51, 31] keep a border with latitude 50.5 to 52, because max_lat 52 >= 50
            // and min_lat 50.5 <= 51. The arguments are ordered south, north, west, east to match
            // the placeholders.
            args = new String[]{String.valueOf(bounds[0]), String.valueOf(bounds[2]), String.valueOf(bounds[1]), String.valueOf(bounds[3])};
        } else {
            query = "SELECT id, type, name, points FROM borders";
            args = null;
        }
        try (Cursor cursor = db.rawQuery(query, args)) {
            while (cursor.moveToNext()) {
                try {
                    final JSONArray points = new JSONArray(cursor.getString(3));
                    // Rows with fewer than three points cannot form a polygon and are skipped.
                    // Rows whose points text is not valid JSON are also dropped, by the catch
                    // below.
                    if (points.length() < 3) continue;
                    final double[] lats = new double[points.length()];
                    final double[] lons = new double[points.length()];
                    for (int i = 0; i < points.length(); i++) {
                        JSONArray pt = points.getJSONArray(i);
                        lats[i] = pt.getDouble(0);
                        lons[i] = pt.getDouble(1);
                    }
                    // A null name becomes an empty string.
                    borders.add(new Border(cursor.getString(0), cursor.getInt(1), cursor.getString(2) == null ? "" : cursor.getString(2), lats, lons));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return borders;
    }

    @Override
    public void load(final Outbox context) {
        final NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // The pool has at most one thread, no core threads and a 15-second keep-alive, so its
        // worker thread ends after the loading task finishes and the pool sits idle.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new SwitchRunnable(this, context, executor, 1));
    }
}
