/*
 * Caches templates in an SQLite table keyed by the pair of template id and bucket id. Each row
 * stores the full TemplateComplete as JSON bytes alongside its picture URL. saveTemplates inserts
 * items one at a time and never overwrites an existing pair, loadTemplates decodes every stored
 * row, and clearTemplates empties the table. To replace the cached contents, clearTemplates has to
 * run before saveTemplates.
 */
package com.jaldelor.android.app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.jaldelor.android.app.model.TemplateComplete;

import java.util.ArrayList;
import java.util.List;

public class SqliteTemplateStore extends SQLiteOpenHelper implements TemplateStore {
    public static final String TEMPLATE_TABLE_NAME = "template_table";
    public static final String TEMPLATE_DATA = "template_data";
    public static final String TEMPLATE_URL = "template_url";
    public static final String TEMPLATE_ID = "template_id";
    public static final String TEMPLATE_BUCKET_ID = "bucket_id";
    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "template.db";
    public static final String CREATE_TEMPLATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TEMPLATE_TABLE_NAME + "(" +
            TEMPLATE_ID + " INTEGER," +
            TEMPLATE_BUCKET_ID + " INTEGER," +
            TEMPLATE_DATA + " BLOB NOT NULL," +
            TEMPLATE_URL + " TEXT NOT NULL," +
            " PRIMARY KEY (" + TEMPLATE_ID + ", " + TEMPLATE_BUCKET_ID + ")" +
            ")";

    public SqliteTemplateStore(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TEMPLATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TEMPLATE_TABLE_NAME);
        onCreate(db);
    }

    @Override
    public List<TemplateComplete> loadTemplates() {
        List<TemplateComplete> list = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectTemplateQuery = "SELECT * FROM " + TEMPLATE_TABLE_NAME;
        Cursor cursor = database.rawQuery(selectTemplateQuery, null);
        // On a fresh cursor, moveToNext lands on the first row just as moveToFirst would, and it
        // returns false for an empty table.
        if (cursor.moveToNext()) {
            do {
                // Only the JSON column is read; the id, bucket and URL values come back inside the
                // decoded object because the whole item was serialized.
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(TEMPLATE_DATA));
                String json = new String(blob);
                TemplateComplete item = new Gson().fromJson(json, TemplateComplete.class);
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public void saveTemplates(List<TemplateComplete> list) {
        if (list == null || list.size() == 0)
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        for (TemplateComplete item : list) {
            // Items without a template or picture URL are skipped, because the URL column is NOT
            // NULL and item.template supplies the key columns.
            if (isValid(item)) {
                try {
                    Gson gson = new Gson();
                    ContentValues values = new ContentValues();
                    values.put(TEMPLATE_ID, item.template.templateId);
                    values.put(TEMPLATE_BUCKET_ID, item.template.bucketId);
                    values.put(TEMPLATE_DATA, gson.toJson(item).getBytes());
                    values.put(TEMPLATE_URL, item.template.pictureUrl);
                    // insertOrThrow raises SQLiteConstraintException on a duplicate key or
                    // constraint failure. The exception is caught per item, so the rest of the
                    // list is still inserted and the row already stored is kept.
                    db.insertOrThrow(TEMPLATE_TABLE_NAME, null, values);
                } catch (SQLiteConstraintException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void clearTemplates() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(TEMPLATE_TABLE_NAME, null, null);
    }

    public boolean isValid(TemplateComplete item) {
        if (item.template != null && item.template.pictureUrl != null) {
            return true;
        }
        return false;
    }
}
