/*
 * Wraps a SQLiteOpenHelper that creates the Notification table with Id, Title, Message and Date on
 * first open. getData2 reads every row and delete removes one row by Id. Both go through the
 * helper's writable database, which it opens once and then reuses.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The received notifications, kept in SQLite.
 */
public class myDbAdapter {
    myDbHelper myhelper;

    public myDbAdapter(Context context) {
        myhelper = new myDbHelper(context);
    }

    public Cursor getData2() {
        // Returns all rows and columns in no stated order; the caller must close the Cursor.
        return myhelper.getWritableDatabase().query(myDbHelper.TABLE_NAME, null, null, null, null, null, null);
    }

    public int delete(String id) {
        // Returns the number of rows removed, 0 when no row has that Id. The text id still matches
        // the INTEGER column through SQLite's type affinity.
        return myhelper.getWritableDatabase().delete(myDbHelper.TABLE_NAME, myDbHelper.UID + " = ?", new String[]{id});
    }

    static class myDbHelper extends SQLiteOpenHelper {
        static final String DATABASE_NAME = "myDatabase";
        static final String TABLE_NAME = "Notification";
        static final String UID = "Id";
        private static final int DATABASE_Version = 1;

        myDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_Version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + UID + " INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Message TEXT, Date TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs only when DATABASE_Version rises above the stored version, and it discards
            // every stored notification.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
