/*
 * Stores the app's postcards in a separate SQLite database, each row holding one Postcard
 * serialized to JSON bytes. savePostcards replaces the whole table by deleting every row and then
 * calling savePostcard for each item. loadPostcards decodes all rows back into a list.
 */
package com.jaldelor.android.app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.jaldelor.android.app.model.Postcard;

import java.util.ArrayList;
import java.util.List;

public class SqlitePostcardStore extends SQLiteOpenHelper implements PostcardStore {
    public static final String POSTCARD_TABLE_NAME = "tablepostcards";
    public static final String COLUMN_POSTCARD = "postcard";
    public static final String POSTCARD_ID = "postcardid";
    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "postcard.db";
    public static final String CREATE_POSTCARD_TABLE = "CREATE TABLE IF NOT EXISTS " +
            POSTCARD_TABLE_NAME + "(" +
            POSTCARD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_POSTCARD + " BLOB" +
            ")";

    public SqlitePostcardStore(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_POSTCARD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + POSTCARD_TABLE_NAME);
        onCreate(db);
    }

    @Override
    public List<Postcard> loadPostcards() {
        List<Postcard> postcardList = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectPostcardQuery = "SELECT * FROM " + POSTCARD_TABLE_NAME;
        // The query has no ORDER BY, so SQLite does not promise that rows come back in insertion
        // order.
        Cursor cursor = database.rawQuery(selectPostcardQuery, null);
        if (cursor.moveToFirst()) {
            do {
                byte[] postcardBlob = cursor.getBlob(cursor.getColumnIndex(COLUMN_POSTCARD));
                String postcardJson = new String(postcardBlob);
                postcardList.add(new Gson().fromJson(postcardJson, Postcard.class));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return postcardList;
    }

    @Override
    public void savePostcard(Postcard postcard) {
        if (postcard != null) {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // The JSON is encoded with the platform default charset, which loadPostcards also uses
            // when it turns the blob back into a string.
            byte[] blob = new Gson().toJson(postcard).getBytes();
            contentValues.put(COLUMN_POSTCARD, blob);
            database.insert(POSTCARD_TABLE_NAME, null, contentValues);
        }
    }

    @Override
    public void savePostcards(List<Postcard> list) {
        //Delete previous values and save new ones
        if (list == null || list.size() == 0)
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + POSTCARD_TABLE_NAME);
        for (Postcard postcard : list) {
            // savePostcard skips null entries, so the table can end up with fewer rows than the
            // list.
            this.savePostcard(postcard);
        }
    }
}
