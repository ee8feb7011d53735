/*
 * Keeps postcard drafts in their own SQLite database file, one row per draft. Each row holds the
 * Postcard serialized to JSON bytes, the caller's draft id as primary key, and the state stored by
 * name. loadDrafts rebuilds PostcardDraft objects from every row, saveDraft inserts a row,
 * updateDraft rewrites the row matching the draft id, and deleteDraft removes it. The caller
 * supplies and tracks ids; the store never generates one.
 */
package com.jaldelor.android.app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.jaldelor.android.app.model.Postcard;
import com.jaldelor.android.app.model.PostcardDraft;
import com.jaldelor.android.app.model.PostcardState;

import java.util.ArrayList;
import java.util.List;

public class SqlitePostcardDraftStore extends SQLiteOpenHelper implements PostcardDraftStore {
    public static final String DRAFT_TABLE_NAME = "tablepostcarddrafts";
    public static final String COLUMN_DRAFT_POSTCARD = "postcard";
    public static final String COLUMN_DRAFT_ID = "postcarddraftid";
    public static final String COLUMN_DRAFT_STATE = "draftstate";
    public static final int VERSION = 1;
    public static final String DATABASE_NAME = "postcarddraft.db";
    public static final String CREATE_POSTCARD_TABLE = "CREATE TABLE IF NOT EXISTS " +
            DRAFT_TABLE_NAME + "(" +
            COLUMN_DRAFT_ID + " INTEGER PRIMARY KEY," +
            COLUMN_DRAFT_POSTCARD + " BLOB," +
            COLUMN_DRAFT_STATE + " TEXT)";

    public SqlitePostcardDraftStore(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_POSTCARD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Schema changes are handled by dropping the table and recreating it, so a version bump
        // discards every saved draft.
        db.execSQL("DROP TABLE IF EXISTS " + DRAFT_TABLE_NAME);
        onCreate(db);
    }

    @Override
    public List<PostcardDraft> loadDrafts() {
        List<PostcardDraft> postcardList = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectDraftQuery = "SELECT * FROM " + DRAFT_TABLE_NAME;
        Cursor cursor = database.rawQuery(selectDraftQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name, so the column order in the CREATE statement does
                // not matter here.
                long draftId = cursor.getLong(cursor.getColumnIndex(COLUMN_DRAFT_ID));
                String draftStateString = cursor.getString(cursor.getColumnIndex(COLUMN_DRAFT_STATE));
                byte[] postcardBlob = cursor.getBlob(cursor.getColumnIndex(COLUMN_DRAFT_POSTCARD));
                // The bytes are decoded with the platform default charset, which is the same
                // charset getBytes used when the row was saved.
                String postcardJson = new String(postcardBlob);
                Postcard postcardFromDb = new Gson().fromJson(postcardJson, Postcard.class);
                // The stored name is mapped back through PostcardState.getStateByName, the
                // counterpart of the state.name written by saveDraft and updateDraft.
                PostcardDraft postcardDraft = new PostcardDraft(postcardFromDb, PostcardState.getStateByName(draftStateString));
                postcardDraft.draftId = draftId;
                postcardList.add(postcardDraft);
            } while (cursor.moveToNext());
        }
        // On an empty table the loop is skipped and an empty list is returned.
        cursor.close();
        return postcardList;
    }

    @Override
    public void saveDraft(PostcardDraft postcardDraft) {
        // A null draft, or a draft without a postcard, is skipped silently and nothing is written.
        if (postcardDraft != null && postcardDraft.postcard != null) {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_DRAFT_POSTCARD, new Gson().toJson(postcardDraft.postcard).getBytes());
            contentValues.put(COLUMN_DRAFT_ID, postcardDraft.draftId);
            contentValues.put(COLUMN_DRAFT_STATE, postcardDraft.state.name);
            // The id is written explicitly, so saving an id that is already present hits the
            // primary key. SQLiteDatabase.insert then returns -1 instead of throwing, and the
            // existing row stays.
            database.insert(DRAFT_TABLE_NAME, null, contentValues);
        }
    }

    @Override
    public void updateDraft(PostcardDraft postcardDraft) {
        if (postcardDraft != null && postcardDraft.postcard != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues data = new ContentValues();
            data.put(COLUMN_DRAFT_POSTCARD, new Gson().toJson(postcardDraft.postcard).getBytes());
            data.put(COLUMN_DRAFT_ID, postcardDraft.draftId);
            data.put(COLUMN_DRAFT_STATE, postcardDraft.state.name);
            // The WHERE clause matches the draft's own id, so at most one row changes. When no row
            // has that id, nothing is written and no row is inserted.
            db.update(DRAFT_TABLE_NAME, data, COLUMN_DRAFT_ID + "=" + postcardDraft.draftId, null);
        }
    }

    @Override
    public void deleteDraft(long draftId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that is not stored removes nothing and raises no error.
        db.delete(DRAFT_TABLE_NAME, COLUMN_DRAFT_ID + "=" + draftId, null);
    }
}
