/*
 * Maps server URLs to local file locations in a one-table SQLite database, with the server URL as
 * primary key. saveAsset inserts or updates a pair. getUri and loadAll read pairs back and skip
 * empty local values. removeAsset deletes both the row and the local file it points to. The schema
 * version is fixed at 1, so onUpgrade, which drops the table, runs only if that constant is
 * raised.
 */
package com.jaldelor.android.app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SqliteAssetStore extends SQLiteOpenHelper implements AssetStore {

    private static final String DATABASE_NAME = "assetdb";
    private static final String TABLE_ASSET = "assettable";
    private static final String SERVER_URL = "serverurl";
    private static final String LOCAL_URL = "localurl";
    private static final String queryCreateAssetTable = "CREATE TABLE IF " +
            "NOT EXISTS assettable(serverurl TEXT PRIMARY KEY,localurl TEXT)";
    private static final int VERSION_ASSET = 1;
    /**
     * Kept for deleteLocalFile, which falls back to Context.deleteFile.
     */
    private Context context;

    public SqliteAssetStore(Context context) {
        super(context, DATABASE_NAME, null, VERSION_ASSET);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(queryCreateAssetTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ASSET);
        onCreate(db);
    }

    @Override
    public Uri getUri(String key) {
        Uri uri = null;
        // A null or empty key returns null without opening the database. A missing row or an empty
        // stored local URL also gives null.
        if (key != null && key.length() != 0) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ASSET +
                    " WHERE " + SERVER_URL + " = ?", new String[]{key});
            if (cursor.moveToFirst()) {
                String localUrl = cursor.getString(cursor
                        .getColumnIndex(LOCAL_URL));
                if (localUrl != null && localUrl.length() > 0) {
                    uri = Uri.parse(localUrl);
                }
            }
            cursor.close();
        }
        return uri;
    }

    @Override
    public void saveAsset(String key, String value) {
        // Null or empty keys and values are ignored, so this method never stores an empty server
        // URL or local URL.
        if (key == null || value == null || key.length() == 0 || value.length() == 0) {
            return;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SERVER_URL, key);
        values.put(LOCAL_URL, value);
        // Works as an upsert. A second save for the same server URL hits the primary-key
        // constraint and becomes an update of the local URL.
        try {
            db.insertOrThrow(TABLE_ASSET, null, values);
        } catch (SQLiteConstraintException ex) {
            db.update(TABLE_ASSET, values, "serverurl = ?", new String[]{key});
        }
    }

    @Override
    public void removeAsset(String key) {
        // The local path is looked up before the row is deleted, since the row is the only record
        // of it. The row is deleted even when no file was recorded.
        Uri assetUri = getUri(key);
        if (assetUri != null) {
            deleteLocalFile(assetUri);
        }
        this.getWritableDatabase().delete(TABLE_ASSET, SERVER_URL + " = ?", new String[]{key});
    }

    @Override
    public Map<String, String> loadAll() {
        String localUrl, serverUrl;
        SQLiteDatabase db = this.getReadableDatabase();
        Map<String, String> assetPair = new HashMap<String, String>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ASSET, null);
        if (cursor.moveToFirst()) {
            do {
                localUrl = cursor.getString(cursor.getColumnIndex(LOCAL_URL));
                serverUrl = cursor.getString(cursor.getColumnIndex(SERVER_URL));
                // Rows with an empty local URL are left out of the map. The server URL is the
                // primary key, so at most one row is read per key.
                if (localUrl != null && localUrl.length() > 0
                        && !assetPair.containsKey(serverUrl)) {
                    assetPair.put(serverUrl, localUrl);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return assetPair;
    }

    private void deleteLocalFile(Uri assetUri) {
        File file;
        // Tries three deletions in turn and stops once the file is gone: the path as given, then
        // its canonical form, then Context.deleteFile with the bare name, which only looks in the
        // app's private files directory. Exceptions are swallowed.
        String path = assetUri.getPath();
        try {
            file = new File(path);
            file.delete();
            if (!file.exists()) {
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        try {
            file.getCanonicalFile().delete();
            if (file.exists()) {
                context.deleteFile(file.getName());
            }
        } catch (Exception ignored) {
            // best effort deletion
        }
    }
}
