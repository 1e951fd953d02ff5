/*
 * SQLite helper for "hunters.db" at schema version 5, shared as one lazily created instance per
 * process. getDatabase returns its writable database. onConfigure turns on write-ahead logging
 * before any create or upgrade runs. onCreate builds the whole current schema and deletes four
 * JSON files from the app's files directory. onUpgrade applies cumulative steps keyed on the old
 * version. Two static helpers read the first column of the first row of a query.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/// SQLite-хранилище приложения. Одна БД `hunters.db`, схема создаётся и обновляется в
/// [onCreate]/[onUpgrade]. [getDatabase] открывает общий экземпляр; при создании таблиц
/// удаляются JSON-файлы из каталога файлов приложения.
public final class HuntersDatabase extends SQLiteOpenHelper {
    /**
     * Set only inside the synchronized getDatabase, so creation is guarded by the class lock.
     */
    public static HuntersDatabase instance;
    public final Context context;

    public HuntersDatabase(Context context) {
        // Version 5 must match the last step in onUpgrade. A new step needs a version bump here
        // plus the same change in onCreate.
        super(context, "hunters.db", null, 5);
        this.context = context;
    }

    /// Общий экземпляр на процесс; хранит контекст приложения, а не переданный.
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // Stores the application context so the singleton holds no activity. Contexts passed on
        // later calls are used only to reach this existing instance.
        if (instance == null) instance = new HuntersDatabase(context.getApplicationContext());
        // SQLiteOpenHelper keeps the opened database, so repeated calls return the same open
        // connection rather than reopening.
        return instance.getWritableDatabase();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // onConfigure runs before onCreate and onUpgrade, so WAL is active for schema work too and
        // lets readers run alongside a writer.
        db.enableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a new database, and onUpgrade is not called afterwards. This
        // method must therefore already hold every later addition, such as my_tracks.uploaded and
        // the SOS and SMS tables.
        db.execSQL("CREATE TABLE border_groups (id INTEGER PRIMARY KEY, version INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE grounds (id INTEGER PRIMARY KEY, group_id INTEGER NOT NULL, name TEXT, version INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE borders (id INTEGER PRIMARY KEY, group_id INTEGER NOT NULL, ground_id INTEGER, type INTEGER NOT NULL, name TEXT, version INTEGER NOT NULL, points TEXT NOT NULL, min_lat REAL, max_lat REAL, min_lon REAL, max_lon REAL)");
        db.execSQL("CREATE INDEX borders_group ON borders (group_id)");
        // Indexes only the latitude bounds; longitude filtering is not covered by this index.
        db.execSQL("CREATE INDEX borders_bbox ON borders (min_lat, max_lat)");
        db.execSQL("CREATE TABLE geo_objects (id INTEGER PRIMARY KEY, data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE tracks (id INTEGER PRIMARY KEY, data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE track_points (track_id INTEGER NOT NULL, seq INTEGER NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL, PRIMARY KEY (track_id, seq))");
        db.execSQL("CREATE TABLE my_tracks (uid TEXT PRIMARY KEY, server_id INTEGER, title TEXT, visibility TEXT, team_id INTEGER, sweep INTEGER, started INTEGER NOT NULL, ended INTEGER, finished INTEGER NOT NULL DEFAULT 0, next_seq INTEGER NOT NULL DEFAULT 0, uploaded INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE my_track_points (uid TEXT NOT NULL, seq INTEGER NOT NULL, time INTEGER NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL, alt REAL, accuracy REAL, speed REAL, sent INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (uid, seq))");
        db.execSQL("CREATE TABLE outbox (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, action TEXT NOT NULL, uid TEXT, body TEXT NOT NULL, created INTEGER NOT NULL, error TEXT)");
        db.execSQL("CREATE TABLE sync_state (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE sos_events (id INTEGER PRIMARY KEY, data TEXT NOT NULL, status TEXT NOT NULL, acknowledged INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE sos_messages (id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, data TEXT NOT NULL)");
        db.execSQL("CREATE INDEX sos_messages_event ON sos_messages (event_id, id)");
        db.execSQL("CREATE TABLE sos_log (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, event_id INTEGER, uid TEXT, action TEXT NOT NULL, details TEXT)");
        db.execSQL("CREATE TABLE sms_pending (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE sms_objects (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        // Files are deleted only when the database is first created; File.delete simply returns
        // false for a name that does not exist.
        String[] legacy = {"borders.json", "geo.json", "track_queue.json", "harvest_queue.json"};
        for (String name : legacy) new File(context.getFilesDir(), name).delete();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are independent ifs, not else-ifs, so they accumulate. From version 1 all four
        // run in order; from version 3 only the <4 and <5 steps run.
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE sos_events (id INTEGER PRIMARY KEY, data TEXT NOT NULL, status TEXT NOT NULL, acknowledged INTEGER NOT NULL DEFAULT 0, updated INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE sos_messages (id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, data TEXT NOT NULL)");
            db.execSQL("CREATE INDEX sos_messages_event ON sos_messages (event_id, id)");
            db.execSQL("CREATE TABLE sos_log (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, event_id INTEGER, uid TEXT, action TEXT NOT NULL, details TEXT)");
        }
        // The DEFAULT 0 fills the new column for rows that already exist.
        if (oldVersion < 3) db.execSQL("ALTER TABLE my_tracks ADD COLUMN uploaded INTEGER NOT NULL DEFAULT 0");
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE sms_pending (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
            db.execSQL("CREATE TABLE sms_objects (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }
        if (oldVersion < 5) {
            // IF EXISTS is needed because onCreate never creates sms_messages.
            db.execSQL("DROP TABLE IF EXISTS sms_messages");
        }
    }

    /**
     * An empty result yields 0L, which cannot be told apart from a stored 0. The cursor is closed
     * by try-with-resources.
     */
    public static long queryLong(SQLiteDatabase db, String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    /**
     * Returns null when sync_state has no "app_sync_version" row; it opens through the shared
     * instance.
     */
    public static String getSyncVersion(Context context) {
        SQLiteDatabase db = getDatabase(context);
        try (Cursor cursor = db.rawQuery("SELECT value FROM sync_state WHERE key = ?", new String[]{"app_sync_version"})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
