package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of differentialSync.db: the point up to which the watch data of a user was read, for the
 * next incremental sync ("differentialSync").
 */
public class DifferentialSyncHelper extends SQLiteOpenHelper {

    public DifferentialSyncHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table differentialSync(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "deviceMac varchar," +
                "position integer," +
                "lastDate varchar" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
