/*
 * Stores folders as pairs of name and pattern number in a SQLite table. Each folder name is
 * unique, and each row gets an auto-assigned integer id that is never read back. Folders are added
 * one at a time, listed all at once and cleared together, and any schema upgrade drops the table.
 */
package com.jaldelor.android.app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldelor.android.app.model.Folder;

import java.util.ArrayList;
import java.util.List;

public class SqliteFolderStore extends SQLiteOpenHelper implements FolderStore{

    private static final String DATABASE_NAME = "folder.db";
    private static final String FOLDER_TABLE = "tablefolder";
    private static final String FOLDER_NAME = "foldername";
    private static final String FOLDER_IMAGE_ID = "patternnumber";
    private static final String queryCreateFolderTable = "CREATE TABLE IF " +
            "NOT EXISTS tablefolder(folderid INTEGER PRIMARY KEY,foldername TEXT UNIQUE,patternnumber INTEGER)";

    public SqliteFolderStore(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(queryCreateFolderTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + FOLDER_TABLE);
        onCreate(db);
    }

    public List<Folder> getFolders() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Folder> folders = new ArrayList<>();
        Cursor cursor = db
                .rawQuery("SELECT * FROM " + FOLDER_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                String folderName = cursor.getString(cursor.getColumnIndex(FOLDER_NAME));
                int folderImageId = cursor.getInt(cursor.getColumnIndex(FOLDER_IMAGE_ID));
                // Rows come back in SQLite's order, and the folder id column is not loaded into
                // Folder.
                folders.add(new Folder(folderName, folderImageId));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return folders;
    }

    public void saveFolder(Folder folder) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FOLDER_NAME, folder.folderName);
        values.put(FOLDER_IMAGE_ID, folder.folderImageId);
        // SQLiteDatabase.insert returns -1 instead of throwing on a conflict. Saving a name that
        // already exists therefore leaves the old row and its pattern number unchanged.
        db.insert(FOLDER_TABLE, null, values);
    }

    public void clearFolders() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps it, so later saves work without recreating it.
        db.execSQL("DELETE FROM " + FOLDER_TABLE);
    }

}
