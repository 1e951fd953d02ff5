/*
 * Acts as one multi-role object whose behavior depends on a kind code and an untyped payload fixed
 * by the constructor that built it. In its Context role, a lazily created singleton pulls the
 * signed-in user, geo objects, tracks and track points from the server into SQLite. It also checks
 * whether any stored or queued object already sits at given coordinates. In other roles it reports
 * child bounds for a RecyclerView layout manager, wraps a ContentInfo, forwards a location result
 * to a weakly held listener, and constructs instances reflectively. It also reports
 * profile-install results, routes activity results to fragments and relays action-menu events.
 * Each method casts the payload to the type its role needs, so calling a method on an instance
 * built for another role throws ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only toString, construct and the int constructor switch on kind; every other method trusts the
 * payload type alone, so the kind and the payload given to a constructor must match the methods
 * that will be called.
 */
public class LocationStore implements BoundsCallback, ContentInfoCompat, InstanceConstructor, ActivityResultCallback, MenuBuilderCallback, DiagnosticsCallback, LocationEngineCallback<LocationStore>, wi0, xy {
    /**
     * Created on the first getInstance call with kind 0 and the application context as payload.
     */
    public static LocationStore instance;
    public final int kind;
    public final Object payload;

    public LocationStore(Context context) {
        this.kind = 0;
        // Taking the application context means the static instance does not keep the caller's
        // context, such as an Activity, alive.
        this.payload = context.getApplicationContext();
    }

    /**
     * Reads alternating key/value pairs: ("a", 1, "b", null) gives {"a":1,"b":null}, because null
     * becomes JSONObject.NULL and the key is kept. A trailing key without a value is ignored by
     * the i + 1 < length test. A non-String key throws ClassCastException, and a JSONException,
     * such as one for a NaN value, is rethrown as IllegalArgumentException.
     */
    public static JSONObject buildJsonObject(Object... values) {
        try {
            JSONObject result = new JSONObject();
            for (int i = 0; i + 1 < values.length; i += 2) {
                Object value = values[i + 1] == null ? JSONObject.NULL : values[i + 1];
                result.put((String) values[i], value);
            }
            return result;
        } catch (JSONException error) {
            throw new IllegalArgumentException(error);
        }
    }

    /**
     * Fetches the points of one track page by page after the highest stored seq, then compares the
     * local row count with the server's point_count. On a mismatch it makes one full reload pass,
     * and after that it returns even if the counts still differ.
     */
    public void syncTrackPoints(SQLiteDatabase database, long trackId) throws JSONException {
        String[] whereArgs = {String.valueOf(trackId)};
        // Pass 0 is incremental, pass 1 reloads from scratch, and pass 2 leaves the loop.
        int pass = 0;
        // The second pass drops the local points and downloads the whole track again
        while (true) {
            if (pass < 2) {
                if (pass == 1) {
                    database.delete("track_points", "track_id = ?", whereArgs);
                }
                // COALESCE gives -1 for a track with no rows, so the first request asks for every
                // point after seq -1.
                long seq = HuntersDatabase.queryLong(database, "SELECT COALESCE(MAX(seq), -1) FROM track_points WHERE track_id = ?", whereArgs);
                JSONObject response;
                long pointCount;
                do {
                    Object[] args = {"track_points", "track_id", Long.valueOf(trackId), "after_seq", Long.valueOf(seq)};
                    response = ApiClient.request((Context) this.payload, args);
                    JSONArray points = response.getJSONArray("points");
                    database.beginTransaction();
                    try {
                        // Each point is an array with seq at index 0, lat at 2 and lon at 3; index
                        // 1 is not stored. The whole page is one transaction, so a failure part
                        // way leaves none of that page's rows.
                        for (int j = 0; j < points.length(); j++) {
                            JSONArray point = points.getJSONArray(j);
                            ContentValues values = new ContentValues();
                            values.put("track_id", Long.valueOf(trackId));
                            values.put("seq", Long.valueOf(point.getLong(0)));
                            values.put("lat", Double.valueOf(point.getDouble(2)));
                            values.put("lon", Double.valueOf(point.getDouble(3)));
                            // CONFLICT_REPLACE: a repeated seq overwrites the earlier row instead
                            // of failing.
                            database.insertWithOnConflict("track_points", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            // The next page request starts after the seq of the last point written
                            // here.
                            seq = point.getLong(0);
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // Only the point_count of the last page is compared below; a missing value
                    // reads as 0.
                    pointCount = response.getJSONObject("track").optInt("point_count");
                } while (response.optBoolean("more"));
                // Example: the server reports 120, and after pass 0 the table holds 118, so pass
                // becomes 1 and the rows are deleted and fetched again; if the count is still off,
                // pass becomes 2 and the method returns.
                if (HuntersDatabase.queryLong(database, "SELECT COUNT(*) FROM track_points WHERE track_id = ?", whereArgs) != pointCount) {
                    pass++;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Fetches the user record, stores teams, types and settings, then applies sync pages from the
     * stored version onward. It then removes points of vanished tracks and reloads any track whose
     * point count disagrees. Being synchronized, two calls on the singleton cannot interleave
     * pages.
     */
    public synchronized void syncData() throws ApiException {
        JSONObject me = ApiClient.request((Context) this.payload, "me");
        ObjectHolder.getInstance((Context) this.payload).storeUserTeamsTypes(me);
        ObjectHolder.getInstance((Context) this.payload).storeSyncSettings(me);
        try {
            SQLiteDatabase database = HuntersDatabase.getDatabase((Context) this.payload);
            String cachedVersion = HuntersDatabase.getSyncVersion((Context) this.payload);
            // No stored version means 0, a full sync; a stored value that is not a number throws
            // NumberFormatException.
            long since = cachedVersion == null ? 0 : Long.parseLong(cachedVersion);
            while (true) {
                // Each page is applied together with its version in one transaction, so the stored
                // version only moves forward once that page's rows are committed.
                JSONObject response = ApiClient.request((Context) this.payload, "sync", "since", Long.valueOf(since));
                database.beginTransaction();
                try {
                    // A reset clears geo_objects and tracks before this page is applied; orphaned
                    // track_points are removed after the loop.
                    if (response.optBoolean("reset")) {
                        database.delete("geo_objects", null, null);
                        database.delete("tracks", null, null);
                    }
                    JSONArray objects = response.getJSONArray("objects");
                    for (int i = 0; i < objects.length(); i++) {
                        saveRecord(database, "geo_objects", objects.getJSONObject(i));
                    }
                    JSONArray tracks = response.getJSONArray("tracks");
                    for (int i = 0; i < tracks.length(); i++) {
                        saveRecord(database, "tracks", tracks.getJSONObject(i));
                    }
                    JSONArray deleted = response.getJSONArray("deleted");
                    for (int i = 0; i < deleted.length(); i++) {
                        JSONObject deletedRecord = deleted.getJSONObject(i);
                        // Deletions of kind "object" hit geo_objects, and every other kind hits
                        // tracks.
                        database.delete("object".equals(deletedRecord.getString("kind")) ? "geo_objects" : "tracks", "id = ?", new String[]{String.valueOf(deletedRecord.getLong("id"))});
                    }
                    HuntersDatabase.getDatabase((Context) this.payload).execSQL("INSERT OR REPLACE INTO sync_state (key, value) VALUES (?, ?)", new Object[]{"app_sync_version", String.valueOf(response.getLong("version"))});
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The loop continues from the returned version and stops when "more" is false or
                // absent.
                since = response.getLong("version");
                if (!response.optBoolean("more")) {
                    break;
                }
            }
            // Drops points whose track was deleted or cleared by a reset in the pages above.
            database.execSQL("DELETE FROM track_points WHERE track_id NOT IN (SELECT id FROM tracks)");
            ArrayList<long[]> tracksToCheck = new ArrayList<>();
            // Track ids and expected counts are collected first, and the cursor is closed before
            // syncTrackPoints writes to the same database.
            Cursor cursor = database.rawQuery("SELECT id, data FROM tracks", null);
            try {
                while (cursor.moveToNext()) {
                    // Each entry is {track id, point_count}, with a missing point_count read as 0.
                    tracksToCheck.add(new long[]{cursor.getLong(0), new JSONObject(cursor.getString(1)).optInt("point_count")});
                }
            } catch (Throwable error) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            cursor.close();
            // Re-download tracks whose local point count differs from the server's
            for (long[] trackInfo : tracksToCheck) {
                // A track that expects 0 points and has none locally is skipped; any other
                // difference triggers a point reload.
                if (HuntersDatabase.queryLong(database, "SELECT COUNT(*) FROM track_points WHERE track_id = ?", new String[]{String.valueOf(trackInfo[0])}) != trackInfo[1]) {
                    syncTrackPoints(database, trackInfo[0]);
                }
            }
        } catch (JSONException error) {
            // Any JSON parse failure or missing key inside this try surfaces as ApiException with
            // code 0 and a fixed message.
            throw new ApiException(0, "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430");
        }
    }

    /**
     * A missing "teams" array leaves the stored value untouched, and the full sync runs in both
     * cases.
     */
    public void saveTeams(JSONObject me) throws ApiException {
        JSONArray teams = me.optJSONArray("teams");
        if (teams != null) {
            ((SharedPreferences) ObjectHolder.getInstance((Context) this.payload).target).edit().putString("teams", teams.toString()).apply();
        }
        syncData();
    }

    /**
     * Stores the whole object as JSON text in the data column under its id; a conflicting row is
     * replaced instead of failing, and a missing id throws JSONException.
     */
    public static void saveRecord(SQLiteDatabase database, String table, JSONObject object) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("id", Long.valueOf(object.getLong("id")));
        values.put("data", object.toString());
        database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Checks the three tables in order, then the queued actions, and returns at the first match.
     * Example: 55.7512344 and 55.7512338 both round to 55751234 and match, while 55.7512346 rounds
     * to 55751235 and does not.
     */
    public boolean hasNearbyObject(double lat, double lon) {
        // Coordinates are compared in rounded millionths of a degree
        long latitude = Math.round(lat * 1000000.0d);
        long longitude = Math.round(lon * 1000000.0d);
        Context context = (Context) this.payload;
        String[] tables = {"geo_objects", "sms_objects", "sms_pending"};
        for (int i = 0; i < 3; i++) {
            String table = tables[i];
            // The table name comes only from the fixed array above.
            Cursor cursor = HuntersDatabase.getDatabase(context).rawQuery("SELECT data FROM " + table, null);
            boolean hasMatchingCoordinates = false;
            try {
                while (cursor.moveToNext()) {
                    try {
                        if (matchesCoordinates(new JSONObject(cursor.getString(0)), latitude, longitude)) {
                            hasMatchingCoordinates = true;
                            break;
                        }
                    } catch (JSONException e) {
                        // malformed rows are skipped
                    }
                }
            } catch (Throwable error) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable exception) {
                        error.addSuppressed(exception);
                    }
                }
                throw error;
            }
            cursor.close();
            if (hasMatchingCoordinates) {
                return true;
            }
        }
        // Queued "object" actions are checked too, so a save that has not reached the server yet
        // still counts as a nearby object.
        ArrayList pendingRecords = Outbox.getQueuedActions(context, "object", false);
        for (Object item : pendingRecords) {
            OutboxRecord pending = (OutboxRecord) item;
            if ("object_save".equals(pending.action) && matchesCoordinates(pending.data, latitude, longitude)) {
                return true;
            }
        }
        return false;
    }

    /**
     * optDouble yields NaN for a missing or non-numeric lat or lon, which isFinite rejects, so
     * such objects never match.
     */
    public static boolean matchesCoordinates(JSONObject object, long targetLatitude, long targetLongitude) {
        double latitude = object.optDouble("lat");
        double longitude = object.optDouble("lon");
        if (!Double.isFinite(latitude) || !Double.isFinite(longitude) || Math.round(latitude * 1000000.0d) != targetLatitude || Math.round(longitude * 1000000.0d) != targetLongitude) {
            return false;
        }
        return true;
    }

    /**
     * Shapes a queued save like a server object for display. The negated outbox id keeps it apart
     * from server ids, visibility falls back to "private", and pending marks it as not yet sent.
     * If a put throws, for example for a NaN lat when lat is missing, the partly filled object is
     * returned.
     */
    public JSONObject toPendingJson(OutboxRecord operation) {
        ObjectHolder session = ObjectHolder.getInstance((Context) this.payload);
        JSONObject result = new JSONObject();
        try {
            return result.put("id", -operation.id).put("user_id", session.getUserId()).put("author", session.getUserJson().optString("name")).put("type", operation.data.optString("type")).put("lat", operation.data.optDouble("lat")).put("lon", operation.data.optDouble("lon")).put("title", operation.data.optString("title")).put("description", operation.data.optString("description")).put("visibility", operation.data.optString("visibility", "private")).put("expires_at", JSONObject.NULL).put("pending", true);
        } catch (JSONException e) {
            return result;
        }
    }

    @Override
    public int getChildEnd(View view) {
        // The outer edge includes the decoration insets and the right margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerViewLayoutParams) view.getLayoutParams();
        return view.getRight() + ((RecyclerViewLayoutParams) view.getLayoutParams()).decorInsets.right + marginLayoutParams.rightMargin;
    }

    @Override
    public int getChildStart(View view) {
        // Mirrors getChildEnd: the start edge moves left by the left decoration inset and the left
        // margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerViewLayoutParams) view.getLayoutParams();
        return (view.getLeft() - ((RecyclerViewLayoutParams) view.getLayoutParams()).decorInsets.left) - marginLayoutParams.leftMargin;
    }

    @Override
    public int getParentStart() {
        // Bounds are measured inside the layout manager's padding: start is the left padding, and
        // getParentEnd uses the width minus the right padding.
        return ((RecyclerView.LayoutManager) this.payload).getPaddingLeft();
    }

    @Override
    public View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) this.payload).getChildAt(index);
    }

    /**
     * Left empty, as are c and m.
     */
    @Override
    public void r(int position, float offset) {
    }

    /**
     * The result is expected to be a kind 19 instance whose payload is the location list. The
     * first location, or null for an empty list, goes to the listener with false, and nothing
     * happens if the listener has been collected.
     */
    @Override
    public void onSuccess(LocationStore result) {
        LocationListener2 listener = (LocationListener2) ((WeakReference) this.payload).get();
        if (listener != null) {
            List list = (List) result.payload;
            listener.updateLocation(list.isEmpty() ? null : (Location) list.get(0), false);
        }
    }

    @Override
    public int getParentEnd() {
        return ((RecyclerView.LayoutManager) this.payload).width - ((RecyclerView.LayoutManager) this.payload).getPaddingRight();
    }

    /**
     * Kind 27 starts with an empty LinkedHashSet, which keeps insertion order and drops
     * duplicates; any other kind gets an m0 built with this instance.
     */
    public LocationStore(int kind) {
        this.kind = kind;
        switch (kind) {
            case 27:
                this.payload = new LinkedHashSet<>();
                return;
            default:
                this.payload = new m0(this);
                return;
        }
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static synchronized LocationStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocationStore(context);
        }
        return instance;
    }

    /**
     * Always reports the result as not handled.
     */
    public boolean handleResult(int i, int i2, Bundle args) {
        return false;
    }

    @Override
    public String toString() {
        // Only kind 9, the ContentInfo wrapper, prints its payload.
        switch (this.kind) {
            case 9:
                return "ContentInfoCompat{" + this.payload + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public int getFlags() {
        // These getters and getWrapped delegate to the wrapped android.view.ContentInfo, a class
        // that exists only from API level 31.
        return ((ContentInfo) this.payload).getFlags();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.payload).getClip();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.payload).getSource();
    }

    /**
     * Both fragment lookups always return null.
     */
    public l0 getFragmentAt(int index) {
        return null;
    }

    public l0 findFragmentAt(int index) {
        return null;
    }

    /**
     * A weak reference lets the listener be collected while a location request is pending;
     * onSuccess checks for that.
     */
    public LocationStore(LocationListener2 locationListener) {
        this.kind = 18;
        this.payload = new WeakReference<>(locationListener);
    }

    /**
     * Instances of kind 19 are what onSuccess reads the first Location from.
     */
    public LocationStore(ArrayList locations) {
        this.kind = 19;
        // The list is wrapped, not copied, so later changes to locations show through.
        this.payload = Collections.unmodifiableList(locations);
    }

    public LocationStore(ContentInfo info) {
        this.kind = 9;
        // rejects null
        info.getClass();
        this.payload = info;
    }

    public LocationStore(TextView textView) {
        this.kind = 12;
        this.payload = new xi(textView);
    }

    public LocationStore(EditText editText) {
        this.kind = 11;
        this.payload = new ComponentWrapper(editText, 7);
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.payload;
    }

    public LocationStore(c20 source) {
        this.kind = 15;
        this.payload = new HashMap<>();
    }

    /**
     * Maps a profile installer result code to its name for logging. Codes 9 and unknown codes get
     * an empty name. The code is set on the receiver in every case.
     */
    @Override
    public void onResultReceived(int resultCode, Object error) {
        String resultName;
        switch (resultCode) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                resultName = "";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only the profile-not-found, I/O and parse failures are logged as errors, and only for
        // them is error cast to Throwable.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) error);
        }
        ((ProfileInstallReceiver) this.payload).setResultCode(resultCode);
    }

    /**
     * The caller must pair kind with the payload type that the methods it will call expect.
     */
    public LocationStore(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 6 allocates the class without running any constructor, kind 7 builds an empty EnumSet,
     * and any other kind calls a no-argument Constructor.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 6:
                Class cls = (Class) this.payload;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            case 7:
                Type type = (Type) this.payload;
                // Example: a payload of EnumSet<Color> gives EnumSet.noneOf(Color.class), while a
                // raw EnumSet Class is not a ParameterizedType and throws.
                if (type instanceof ParameterizedType) {
                    // Only the first type argument is used, and it must be a plain Class. Anything
                    // else throws JsonIOException.
                    Type actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (actualType instanceof Class) {
                        return EnumSet.noneOf((Class) actualType);
                    }
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                throw new JsonIOException("Invalid EnumSet type: " + type.toString());
            default:
                Constructor constructor = (Constructor) this.payload;
                try {
                    // Passing null as the arguments array is accepted for a constructor with no
                    // parameters.
                    return constructor.newInstance((Object[]) null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Reports the exception the constructor itself threw rather than the
                    // reflective wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    /**
     * Runs the fragment manager's queued transactions immediately.
     */
    public void refreshView() {
        ((FragmentManagerOwner) this.payload).fragmentManager.execPendingActions();
    }

    @Override
    public void c(int position) {
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        FragmentManager fragmentManager = (FragmentManager) this.payload;
        // pollLast takes the most recently launched request, and each delivered result consumes
        // one entry. With no entry, or with the fragment no longer active, the result is logged
        // and dropped.
        LaunchedFragmentInfo requestInfo = (LaunchedFragmentInfo) fragmentManager.launchedFragments.pollLast();
        if (requestInfo == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String targetWho = requestInfo.who;
        FragmentRecord fragment = fragmentManager.fragmentStore.findActiveFragment(targetWho);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + targetWho);
            return;
        }
        int resultCode = activityResult.resultCode;
        Intent data = activityResult.data;
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            fragment.toString();
            Objects.toString(data);
        }
        // The request code comes from the stored launch record, not from the result.
        fragment.onActivityResult(requestInfo.requestCode, resultCode, data);
    }

    /**
     * Offers the item to the toolbar's menu providers in order and stops at the first one that
     * handles it. With no click listener set, or no provider handling it, false is returned.
     */
    @Override
    public boolean onMenuItemSelected(MenuVisibility menu, MenuItem menuItem) {
        OnMenuItemClickListener clickListener = ((ActionMenuView) this.payload).onMenuItemClickListener;
        if (clickListener != null) {
            for (MenuProviderEntry entry : ((Toolbar) ((ToolbarMenuItemClickListener) clickListener).toolbar).menuHostHelper.menuProviders) {
                if (entry.provider.onMenuItemSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards the change only when the ActionMenuView has its own callback set.
     */
    @Override
    public void onMenuModeChange(MenuVisibility menu) {
        MenuBuilderCallback menuBuilderCallback = ((ActionMenuView) this.payload).menuBuilderCallback;
        if (menuBuilderCallback != null) {
            menuBuilderCallback.onMenuModeChange(menu);
        }
    }

    @Override
    public void m(int state) {
    }
}
