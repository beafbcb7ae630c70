package com.eltavel.fitup.setup.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of badge.db: the badges each user earned, one row per badge and day (badgeID, the day as
 * datestr and its time t).
 */
public class BadgeHelper extends SQLiteOpenHelper {

    public BadgeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table badge("
                + "_id integer primary key autoincrement,"
                + "userID varchar,"
                + "badgeID integer,"
                + "datestr varchar,"
                + "t integer"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds.
    }
}
