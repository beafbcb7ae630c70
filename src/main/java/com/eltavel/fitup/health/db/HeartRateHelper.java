package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of heartRate.db: one heart-rate reading per row; date is the day start and time the
 * reading time, both in ms ("heartRate").
 */
public class HeartRateHelper extends SQLiteOpenHelper {

    public HeartRateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table heartRate(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "date integer," +
                "time integer," +
                "rate integer," +
                "lastRestingHeartRate integer," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 3 added the resting heart rate of the watch to each row.
        if (oldVersion < 3) {
            db.execSQL("alter table heartRate add column lastRestingHeartRate integer");
        }
    }
}
