package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of temperature.db: one body-temperature reading per row; date is the day start and time
 * the reading time, both in ms ("temperature").
 */
public class TemperatureHelper extends SQLiteOpenHelper {

    public TemperatureHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table temperature(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "date integer," +
                "time integer," +
                "temperature real," +
                "originValue real," +
                "wearStatus integer," +
                "adjustStatus integer," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
