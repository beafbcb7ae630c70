package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of devFunc.db: per user and day, the watch that was used and its function flags
 * ("devFunc"); t is the day start in seconds.
 */
public class DevFuncHelper extends SQLiteOpenHelper {

    public DevFuncHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table devFunc(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "dataType varchar," +
                "t integer," +
                "datestr varchar," +
                "mac varchar," +
                "devName varchar," +
                "devNum integer," +
                "devFW varchar," +
                "devAPP varchar," +
                "devFunc varchar" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
