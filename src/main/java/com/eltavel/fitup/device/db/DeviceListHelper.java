package com.eltavel.fitup.device.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of deviceList.db: the watches each user has bound (name, signal, MAC, device number and
 * its appearance), one table "deviceList".
 */
public class DeviceListHelper extends SQLiteOpenHelper {

    public DeviceListHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table deviceList(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "name varchar," +
                "rssi integer," +
                "mac varchar," +
                "devNum integer," +
                "appearance integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 4 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
