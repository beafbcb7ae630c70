package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of bloodPressure.db: one blood-pressure reading per row; date is the day start and time
 * the reading time, both in ms; isManual 1 marks a reading measured from the app ("bloodPressure").
 */
public class BloodPressureHelper extends SQLiteOpenHelper {

    public BloodPressureHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table bloodPressure(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "date integer," +
                "time integer," +
                "highPressure integer," +
                "lowPressure integer," +
                "isManual integer," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
