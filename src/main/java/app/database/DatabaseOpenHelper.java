/*
 * Opens the SQLite file downloader.db at schema version 1 and creates two tables on first use.
 * tasks holds one row per download with its progress and error, and connections holds byte offsets
 * per task id and connection index.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The downloader's database.
public final class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context) {
        super(context, "downloader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps both statements harmless when the tables are already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS tasks (_id INTEGER PRIMARY KEY, url TEXT, path TEXT,"
                + " pathAsDirectory INTEGER, filename TEXT, status INTEGER, sofar INTEGER, total INTEGER,"
                + " errMsg TEXT, etag TEXT, connectionCount INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS connections (id INTEGER, connectionIndex INTEGER,"
                + " startOffset INTEGER, currentOffset INTEGER, endOffset INTEGER)");
    }

    /**
     * Does nothing, so raising the version keeps the existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
