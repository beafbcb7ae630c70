/*
 * Reads stored tracks from its own SQLite database, pathData.db at version 1. The pathData table
 * is created on first open. Rows are keyed by user ID and time t. Each query opens the database,
 * reads at most one row for the current user and closes the database again.
 */
package com.eltavel.fitup.sport.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.sport.model.PathData;

/**
 * Workout tracks of the current user in pathData.db (time t and the path), looked up by time.
 */
public class PathDataDao {

    private final Context context;
    private final PathDataHelper helper;

    public PathDataDao(Context context) {
        // Only the application context is kept, so the DAO does not hold on to a short-lived
        // context.
        this.context = context.getApplicationContext();
        helper = new PathDataHelper(this.context);
    }

    /**
     * The first track whose time lies between begin and end (both included), or null.
     */
    public PathData query(long begin, long end) {
        SQLiteDatabase db = helper.getReadableDatabase();
        PathData data = null;
        // The row filter uses the user ID from UserManager, and the bounds are passed as string
        // arguments. Sorting by t with limit "1" returns the earliest match: with begin 1000, end
        // 2000 and rows at 1500 and 1800, the result is 1500.
        Cursor c = db.query("pathData", new String[]{"t", "path"}, "userID=? and t between ? and ?",
                new String[]{UserManager.getInstance(context).getUserID(), begin + "", end + ""},
                null, null, "t", "1");
        if (c.moveToFirst()) {
            data = new PathData(c.getLong(c.getColumnIndex("t")), c.getString(c.getColumnIndex("path")));
        }
        // The cursor and the database are closed before returning, so no handle outlives the call.
        c.close();
        db.close();
        return data;
    }

    private static class PathDataHelper extends SQLiteOpenHelper {
        PathDataHelper(Context context) {
            super(context, "pathData.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table pathData(_id integer primary key autoincrement, userID varchar, t integer, path varchar)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
