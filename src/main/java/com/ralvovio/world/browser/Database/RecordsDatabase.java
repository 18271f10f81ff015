/*
 * Stores browser history, bookmarks, open tabs and download progress in one SQLite database
 * through Android's SQLiteOpenHelper. History, bookmarks and tabs share one id/TITLE/URL layout,
 * so insertData, getAllData, deleteRow and deleteTable take a table name and work on any of them.
 * The download table has its own insert and size update. Inserts, updates and deleteRow use the db
 * handle opened at construction, while getAllData and deleteTable ask the helper for a handle on
 * each call. onCreate builds all four tables, and onUpgrade drops and rebuilds them.
 */
package com.ralvovio.world.browser.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class RecordsDatabase extends SQLiteOpenHelper {

    public static final String COLUMN_FILE_NAME = "FILE";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SIZE_DOWNLOADING = "DOWNLOADINGSIZE";
    public static final String COLUMN_SIZE_PROGRESS = "PROGRESSSIZE";
    public static final String COLUMN_SIZE_TOTAL = "TOTALSIZE";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_URL = "URL";
    /**
     * BOOKMARK, HISTORY and TAB have identical columns, which is what lets the title/url methods
     * accept any of the three table names.
     */
    public static final String CREATE_BOOKMARK = "CREATE TABLE BOOKMARK( id INTEGER PRIMARY KEY AUTOINCREMENT Not Null, TITLE text, URL text)";
    public static final String CREATE_DOWNLOAD_INFO = "CREATE TABLE DOWNLOADINFO( id INTEGER PRIMARY KEY AUTOINCREMENT Not Null, FILE text, URL text, PROGRESSSIZE INTEGER , TOTALSIZE INTEGER , DOWNLOADINGSIZE INTEGER )";
    public static final String CREATE_HISTORY = "CREATE TABLE HISTORY( id INTEGER PRIMARY KEY AUTOINCREMENT Not Null, TITLE text, URL text)";
    public static final String CREATE_TABS = "CREATE TABLE TAB( id INTEGER PRIMARY KEY AUTOINCREMENT Not Null, TITLE text, URL text)";
    private static final String DATABASE_NAME = "BrowserData.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_BOOKMARK = "BOOKMARK";
    public static final String TABLE_DOWNLOAD_INFO = "DOWNLOADINFO";
    public static final String TABLE_HISTORY = "HISTORY";
    public static final String TABLE_TABS = "TAB";
    Context context;
    /**
     * Field initializers run after the super constructor returns, so building a RecordsDatabase
     * opens the database file at once and, on first use, triggers onCreate.
     */
    SQLiteDatabase db = getWritableDatabase();

    public RecordsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    public int deleteRow(int id, String table) {
        return this.db.delete(table, "id = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * Removes every row but keeps the table and its schema.
     */
    public void deleteTable(String table) {
        getWritableDatabase().execSQL("delete from " + table);
    }

    /**
     * Columns come back in schema order, starting with id, and the caller must close the returned
     * cursor.
     */
    public Cursor getAllData(String table) {
        return getReadableDatabase().rawQuery("Select * from " + table, null);
    }

    /**
     * Only TITLE and URL are set and AUTOINCREMENT assigns id; the value returned by insert is
     * discarded here.
     */
    public void insertData(String title, String url, String table) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, title);
        contentValues.put(COLUMN_URL, url);
        this.db.insert(table, null, contentValues);
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert itself returns -1 on failure, while the catch
     * returns 0 when an SQLException is thrown.
     */
    public long insertDownloadData(String fileName, String url, int progressSize, int totalSize, int downloadingSize) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_FILE_NAME, fileName);
        contentValues.put(COLUMN_URL, url);
        contentValues.put(COLUMN_SIZE_PROGRESS, progressSize);
        contentValues.put(COLUMN_SIZE_TOTAL, totalSize);
        contentValues.put(COLUMN_SIZE_DOWNLOADING, downloadingSize);
        try {
            return this.db.insert(TABLE_DOWNLOAD_INFO, null, contentValues);
        } catch (SQLException e) {
            Log.e("Exception", "SQLException==>" + e.getMessage());
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The helper calls this once, when the database file does not exist yet; the tables have no
     * foreign keys, so their creation order carries no dependency.
     */
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_HISTORY);
        database.execSQL(CREATE_BOOKMARK);
        database.execSQL(CREATE_TABS);
        database.execSQL(CREATE_DOWNLOAD_INFO);
    }

    /**
     * Runs when DATABASE_VERSION exceeds the stored version. Every table is dropped, so all stored
     * history, bookmarks, tabs and download rows are lost, and onCreate then rebuilds empty
     * tables; IF EXISTS keeps a missing table from failing the drop.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_TABS);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_INFO);
        onCreate(database);
    }

    /**
     * Only DOWNLOADINGSIZE changes. The id is concatenated into the where clause, so id 7 gives
     * "id=7", and when no row matches nothing is updated.
     */
    public void updateDownloadingSize(int downloadingSize, int id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_SIZE_DOWNLOADING, downloadingSize);
        this.db.update(TABLE_DOWNLOAD_INFO, contentValues, "id=" + id, null);
    }

    /**
     * Overwrites the title and url of the one tab row whose id matches, using the same id clause
     * as updateDownloadingSize.
     */
    public void updateTab(String title, String url, int id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, title);
        contentValues.put(COLUMN_URL, url);
        // Always writes to TAB.
        this.db.update("TAB", contentValues, "id=" + id, null);
    }
}
