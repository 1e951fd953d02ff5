/*
 * Checks that HuntersDatabase gives a database at schema version 5, with every listed table
 * present when the file is new. A version-1 file made by hand must be upgraded on open: tables and
 * columns are added and an old table is dropped. HuntersDatabase.instance is a shared handle, and
 * @After closes and clears it so that each test opens the file anew.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuntersDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeShared() {
        // Without closing and clearing the shared handle, a later getDatabase could return an
        // earlier test's open database instead of reading the file the upgrade test writes.
        if (HuntersDatabase.instance != null) HuntersDatabase.instance.close();
        HuntersDatabase.instance = null;
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void newDatabaseHasEverySchemaTable() {
        SQLiteDatabase db = HuntersDatabase.getDatabase(context);
        assertEquals(5, db.getVersion());
        assertTrue(tables(db).containsAll(Set.of("border_groups", "grounds", "borders", "geo_objects", "tracks",
                "track_points", "my_tracks", "my_track_points", "outbox", "sync_state", "sos_events",
                "sos_messages", "sos_log", "sms_pending", "sms_objects")));
    }

    @Test
    public void versionOneDatabaseIsUpgradedToFive() {
        // The old database is created at the path getDatabase opens, so opening it afterwards runs
        // the upgrade from version 1.
        File path = context.getDatabasePath("hunters.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // This my_tracks has no uploaded column; after the upgrade the existing row reads uploaded
        // 0, so the column is added with 0 for old rows.
        old.execSQL("CREATE TABLE my_tracks (uid TEXT PRIMARY KEY, server_id INTEGER, title TEXT, visibility TEXT, team_id INTEGER, sweep INTEGER, started INTEGER NOT NULL, ended INTEGER, finished INTEGER NOT NULL DEFAULT 0, next_seq INTEGER NOT NULL DEFAULT 0)");
        // sms_messages exists only in the old schema, and the upgrade is expected to drop it.
        old.execSQL("CREATE TABLE sms_messages (id INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO my_tracks (uid, started) VALUES ('t1', 1)");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = HuntersDatabase.getDatabase(context);
        assertEquals(5, db.getVersion());
        Set<String> names = tables(db);
        assertTrue(names.containsAll(Set.of("sos_events", "sos_messages", "sos_log", "sms_pending", "sms_objects")));
        assertTrue(!names.contains("sms_messages"));
        assertEquals(0L, HuntersDatabase.queryLong(db, "SELECT uploaded FROM my_tracks WHERE uid = ?", "t1"));
    }
}
