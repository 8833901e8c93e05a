/*
 * Gives the app one read-write SQLite database file, copied the first time from the asset of the
 * same name. createDataBase must run before openDataBase, and openDataBase before query, insert or
 * delete, which pass straight through to the open database. The copy is skipped only when Util's
 * loaded flag is set and the file exists. Otherwise the asset is written over the file, replacing
 * an existing one.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's SQLite database. It ships in assets and is copied to the app's database folder once;
 * later runs keep that copy, with the bookmarks saved in it.
 */
public class DatabaseHelper {
    /**
     * Names both the asset and the file under the app's database path.
     */
    private static final String DB_NAME = "supplications.db";

    private final Context myContext;
    /**
     * Null until openDataBase succeeds; close allows that, but query, insert and delete need it
     * open.
     */
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        this.myContext = context;
    }

    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // Both the stored flag and the file must be present to skip the copy.
        if (Util.checkDataLoaded(myContext) && dbFile.exists()) {
            return;
        }
        // Creates the database folder, which may not exist yet on a first run, so FileOutputStream
        // can create the file.
        dbFile.getParentFile().mkdirs();
        InputStream input = myContext.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            // Both streams close even when the copy throws; the flag below is then not saved, so
            // the next call copies again.
            input.close();
            output.close();
        }
        // Saved only after a complete copy.
        Util.saveDataLoaded(myContext);
    }

    public void openDataBase() throws SQLException {
        String path = myContext.getDatabasePath(DB_NAME).getPath();
        // Opened read-write so bookmarks can be inserted and deleted; the null factory gives
        // default cursors.
        myDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return myDataBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return myDataBase.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return myDataBase.delete(table, whereClause, whereArgs);
    }

    public void close() {
        // Lets close run even when openDataBase never ran or failed.
        if (myDataBase != null) {
            myDataBase.close();
        }
    }
}
