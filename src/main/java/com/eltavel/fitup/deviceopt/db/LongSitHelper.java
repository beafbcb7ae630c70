package com.eltavel.fitup.deviceopt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of the long-sit reminder database: one table "longSit" with a row per user (userID).
 */
public class LongSitHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "longSit";

    public LongSitHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + "(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "startHour integer," +
                "startMinute integer," +
                "endHour integer," +
                "endMinute integer," +
                "threshold integer," +
                "isOpen integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
