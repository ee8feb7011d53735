/*
 * Caches content items in a SQLite table keyed by content id. Each item is stored as Gson JSON
 * bytes in a BLOB, together with the time it was last written. insertContents adds valid items and
 * falls back to saveContent for ids already present, so repeated inserts refresh rows in place.
 * The schema version comes from the caller, and any upgrade drops the table, discarding every
 * cached item.
 */
package com.jaldelor.android.app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldelor.android.app.model.ContentData;

import java.util.ArrayList;
import java.util.List;

public class SqliteContentStore extends SQLiteOpenHelper implements ContentStore{


    private static final String DATABASE_NAME = "content.db";
    private static final String CONTENT_TABLE = "content_table";
    private static final String CONTENT_ID = "content_id";
    private static final String CONTENT_DATA = "content_data";
    private static final String queryCreateContentTable = "CREATE TABLE IF " +
            "NOT EXISTS content_table(content_id INTEGER PRIMARY KEY,content_data BLOB,entry_time INTEGER)";

    //Entry time of the content which is stored inside content table
    private static final String ENTRY_TIME = "entry_time";


    public SqliteContentStore(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(queryCreateContentTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CONTENT_TABLE);
        onCreate(db);
    }

    /**
     * Returns an empty list for null or empty ids. Ids are joined into an IN clause, so [3, 7]
     * gives IN (3, 7). Unknown ids are skipped, and rows come back in SQLite's order rather than
     * the order of ids.
     */
    public List<ContentData> findContents(List<Integer> ids) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ContentData> contents = new ArrayList<>();
        if (ids == null || ids.size() == 0) return contents;

        Cursor cursor = db.rawQuery("SELECT * FROM " + CONTENT_TABLE +
                " WHERE " + CONTENT_ID + " IN (" + TextUtils.join(", ", ids) + ")", null);
        if (cursor.moveToFirst()) {
            do {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(CONTENT_DATA));
                // new String here and getBytes on write both use the platform default charset, so
                // reads match writes on the same device.
                String json = new String(blob);
                ContentData data = (new Gson()).fromJson(json, ContentData.class);
                contents.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contents;
    }

    public void insertContents(List<ContentData> contents) {
        if (contents == null || contents.size() == 0) return;

        SQLiteDatabase db = this.getWritableDatabase();
        for (ContentData data : contents) {
            // An invalid item is skipped alone; the rest of the batch is still written.
            if (!isValid(data)) continue;
            try {
                Gson gson = new Gson();
                ContentValues values = new ContentValues();
                values.put(CONTENT_ID, data.id);
                byte[] blob = gson.toJson(data).getBytes();
                values.put(CONTENT_DATA, blob);
                values.put(ENTRY_TIME, System.currentTimeMillis());
                db.insertOrThrow(CONTENT_TABLE, null, values);
            } catch (SQLiteConstraintException ex) {
                saveContent(data);
            }
        }
    }

    public void saveContent(ContentData data) {
        if (data == null) return;
        SQLiteDatabase db = this.getWritableDatabase();
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put(CONTENT_ID, data.id);
        byte[] blob = gson.toJson(data).getBytes();
        values.put(CONTENT_DATA, blob);
        values.put(ENTRY_TIME, System.currentTimeMillis());
        // Only updates. When no row has this id nothing is written, which is why new items go
        // through insertContents.
        db.update(CONTENT_TABLE, values, CONTENT_ID + " = " + data.id, null);
    }

    @Override
    public ContentData getContent(int contentId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + CONTENT_TABLE +
                " WHERE " + CONTENT_ID + " = " + contentId, null);
        ContentData data = null;
        if (cursor.moveToFirst()) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndex(CONTENT_DATA));
            String json = new String(blob);
            data = (new Gson()).fromJson(json, ContentData.class);
        }
        cursor.close();
        return data;
    }

    @Override
    public void deleteContents(List<Integer> contentIds) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + CONTENT_TABLE +
                " WHERE " + CONTENT_ID + " IN (" + TextUtils.join(", ", contentIds) + ")");
    }

    /**
     * Requires a non-empty pictureUrl and name and a non-null personDetails. Only insertContents
     * applies this check; saveContent does not.
     */
    private boolean isValid(ContentData data) {
        return data != null
                && data.pictureUrl != null && data.pictureUrl.length() != 0
                && data.name != null && data.name.length() != 0
                && data.personDetails != null;
    }
}
