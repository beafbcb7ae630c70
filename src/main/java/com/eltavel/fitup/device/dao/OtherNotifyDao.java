/*
 * Stores the package names picked for notification forwarding, one row each in a single SQLite
 * table. Every public method opens the database through the helper, does one query or write, and
 * closes it again before it returns, so no connection stays open between calls. The db field only
 * carries the open handle from a method to close(). Rows come back in the order they were added,
 * because queryAll sorts by the autoincrement _id.
 */
package com.eltavel.fitup.device.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The package names of the other apps whose notifications go to the watch (otherNotify.db).
 */
public class OtherNotifyDao {
    /**
     * Used both by the helper's create statement and by every query, so the two always name the
     * same table.
     */
    private static final String TABLE = "otherNotify";
    private final Helper helper;
    private SQLiteDatabase db;

    public OtherNotifyDao(Context context) {
        // Keeps the application context, which outlives whatever activity builds this object.
        this.helper = new Helper(context.getApplicationContext());
    }

    /**
     * Adds the package unless it is in the list already.
     */
    public void insert(String packageName) {
        db = helper.getWritableDatabase();
        // The table has no unique constraint on packageName, so this lookup is the only guard
        // against duplicates: insert("a") twice leaves one row.
        Cursor c = db.query(TABLE, new String[]{"_id"}, "packageName=?", new String[]{packageName}, null, null, null);
        boolean exists = c.moveToFirst();
        c.close();
        if (!exists) {
            ContentValues cv = new ContentValues();
            cv.put("packageName", packageName);
            db.insert(TABLE, null, cv);
        }
        close();
    }

    /**
     * Removes every row with this name; a name that is not stored changes nothing.
     */
    public void delete(String packageName) {
        db = helper.getWritableDatabase();
        db.delete(TABLE, "packageName=?", new String[]{packageName});
        close();
    }

    public List<String> queryAll() {
        List<String> packages = new ArrayList<>();
        db = helper.getReadableDatabase();
        // Ascending _id is insertion order; an empty table gives an empty list, not null.
        Cursor c = db.query(TABLE, new String[]{"packageName"}, null, null, null, null, "_id asc");
        while (c.moveToNext()) {
            packages.add(c.getString(0));
        }
        c.close();
        close();
        return packages;
    }

    private void close() {
        if (db != null) {
            db.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 fixes the schema built in onCreate; a higher version would reach
            // onUpgrade, which leaves the table as it is.
            super(context, "otherNotify.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE + "(" +
                    "_id integer primary key autoincrement," +
                    "packageName varchar" +
                    ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
