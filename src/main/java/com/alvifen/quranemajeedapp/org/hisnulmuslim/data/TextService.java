/*
 * Reads rows of the sunnah table and reads, adds and removes rows of the bookmark table. Each
 * public call builds a new DatabaseHelper on the application context, opens it, and closes it
 * before returning, so no connection is kept between calls. The two sunnah reads go through
 * getDatabaseHelper, which calls createDataBase before openDataBase. The bookmark calls use
 * openDatabaseHelper, which only opens.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Bookmark;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextService {
    /**
     * Builds one Sunnah per row with only id and title set, in the order the query returns them;
     * an empty table gives an empty list.
     */
    public List<Sunnah> getTitleList(Context context) {
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        Cursor c = myDbHelper.query("sunnah", new String[]{"id", "title"}, null, null, null, null, null);

        List<Sunnah> list = new ArrayList<Sunnah>();

        try {
            if (c.moveToFirst()) {
                do {
                    Sunnah sunnah = new Sunnah();
                    sunnah.setId(c.getInt(0));
                    sunnah.setTitle(c.getString(1));
                    list.add(sunnah);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            // If reading a row throws, the trace is printed and the rows read so far are still
            // returned.
            ex.printStackTrace();
        } finally {
            // The finally block closes the cursor and then the helper whether reading succeeded or
            // threw.
            c.close();
            myDbHelper.close();
        }
        return list;
    }

    public Sunnah getSunnah(Context context, Integer id) {
        DatabaseHelper myDbHelper = getDatabaseHelper(context);
        // The id is concatenated into the selection, so a null id produces "id = null", which in
        // SQL matches no row.
        Cursor c = myDbHelper.query("sunnah", new String[]{"id", "title", "content"}, "id = " + id, null, null, null, null);

        // When no row matches, this freshly built Sunnah is returned with no fields set; when
        // several match, the last row's values overwrite earlier ones.
        Sunnah sunnah = new Sunnah();

        try {
            if (c.moveToFirst()) {
                do {
                    sunnah.setId(c.getInt(0));
                    sunnah.setTitle(c.getString(1));
                    sunnah.setContent(c.getString(2));
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return sunnah;
    }

    public void deleteBookmark(Context context, String id) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        // The id is bound through the ? placeholder; deleting an id that has no row changes
        // nothing.
        myDbHelper.delete("bookmark", "id = ?", new String[]{id});
        myDbHelper.close();
    }

    public void saveBookmark(Context context, Integer id) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);

        ContentValues values = new ContentValues();
        // The new row carries only the id column.
        values.put("id", id);

        myDbHelper.insert("bookmark", null, values);
        myDbHelper.close();
    }

    public Boolean checkBookmarkExist(Context context, Integer id) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        Cursor c = myDbHelper.query("bookmark", null, "id = " + id, null, null, null, null);
        try {
            // True when at least one bookmark row has this id; the finally closes the cursor and
            // helper after the result is computed.
            return (c.getCount() > 0);
        } finally {
            c.close();
            myDbHelper.close();
        }
    }

    @NonNull
    private DatabaseHelper openDatabaseHelper(Context context) {
        DatabaseHelper myDbHelper = new DatabaseHelper(context.getApplicationContext());
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        return myDbHelper;
    }

    @NonNull
    private DatabaseHelper getDatabaseHelper(Context context) {
        DatabaseHelper myDbHelper = new DatabaseHelper(context.getApplicationContext());
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            // An IOException from creation becomes an Error, which the catch (Exception) blocks in
            // the reading methods do not catch.
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        return myDbHelper;
    }

    public List<Bookmark> getBookmarks(Context context) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        Cursor c = myDbHelper.query("bookmark", null, null, null, null, null, null);

        List<Bookmark> bookmarks = new ArrayList<Bookmark>();

        try {
            if (c.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    // Column 0 is read because the null projection selects all columns of the
                    // bookmark table.
                    bookmark.setId(c.getInt(0));
                    bookmarks.add(bookmark);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return bookmarks;
    }

    public Bookmark getBookmarkById(Context context, String id) {
        DatabaseHelper myDbHelper = openDatabaseHelper(context);
        // For a null id, String.valueOf returns the text "null", which is then bound as the
        // parameter.
        Cursor c = myDbHelper.query("bookmark", null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        // Stays null when no bookmark matches; with several matches the last one read is returned.
        Bookmark bookmark = null;
        try {
            if (c.moveToFirst()) {
                do {
                    bookmark = new Bookmark();
                    bookmark.setId(c.getInt(0));
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            myDbHelper.close();
        }
        return bookmark;
    }
}
